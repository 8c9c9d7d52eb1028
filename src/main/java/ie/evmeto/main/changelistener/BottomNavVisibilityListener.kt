/*
 * Hides the bottom navigation bar on a fixed set of screens and shows it on every other one,
 * reacting to each destination change reported by a NavController. The listener has to be
 * registered on the controller to take effect, and it keeps no state beyond the view it was given.
 */
package ie.evmeto.main.changelistener

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tmi.selfcare.R

/**
 * Sets visibility of the bottom tab Navigation Bar
 * based on the current screen
 */
class BottomNavVisibilityListener(
        private val buttonNavigationView: BottomNavigationView
) : NavController.OnDestinationChangedListener {

    companion object {
        private val hiddenDestinations = listOf(
                R.id.forgottenPasswordFragment,
                R.id.introFragment,
                R.id.loginFragment,
                R.id.onBoardingFragment,
                R.id.registrationCompletedFragment,
                R.id.mainRegistrationFragment,
                R.id.registerMarketingPreferencesFragment,
                R.id.resetPasswordFragment,
                R.id.pinFragment,
                R.id.pinSetupFragment,
                R.id.biometricSetupFragment,
                R.id.registerPasscodeFragment,
                R.id.registerNumberFragment,
                R.id.roamingGuideFragment,
                R.id.registerClubCardFragment
        )
    }

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // The check is a linear scan of the list. Any destination not listed, including any added
        // to the graph later, makes the bar visible.
        buttonNavigationView.visibility = if (destination.id in hiddenDestinations) View.GONE else View.VISIBLE
    }

}
