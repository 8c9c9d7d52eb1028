/*
 * Hides the toolbar on seven listed screens and shows it on all others whenever the NavController
 * reports a new destination.
 */
package ie.evmeto.main.changelistener

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.tmi.selfcare.R

/**
 * Sets visibility of the toolbar based on the current screen
 */
class ToolbarVisibilityListener(
        private val toolbar: Toolbar
) : NavController.OnDestinationChangedListener {

    companion object {
        /**
         * This list is shorter than the bottom navigation list, so screens such as
         * resetPasswordFragment keep the toolbar while the bottom bar is hidden.
         */
        private val hiddenDestinations = listOf(
                R.id.introFragment,
                R.id.loginFragment,
                R.id.onBoardingFragment,
                R.id.pinSetupFragment,
                R.id.biometricSetupFragment,
                R.id.pinFragment,
                R.id.roamingGuideFragment
        )
    }

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        toolbar.visibility = if (destination.id in hiddenDestinations) View.GONE else View.VISIBLE
    }

}
