/*
 * Intro screen that shows the consent banner first and asks the view model to check authentication
 * only from the banner's callback. The view model answers with one of two events, which navigate
 * to balances or to login. The host activity's navigation is hidden while this screen is resumed
 * and shown again on pause.
 */
package ie.evmeto.intro

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.tmi.selfcare.R
import ie.evmeto.databinding.IntroBinding
import ie.evmeto.onetrust.OneTrustBannerManager
import one.adastra.base.activity.NavigationInterface
import one.adastra.base.view.BaseViewModelFragment
import org.koin.android.ext.android.inject

class IntroFragment : BaseViewModelFragment<IntroBinding, IntroVM>(R.layout.fragment_intro, IntroVM::class) {

    private val oneTrust: OneTrustBannerManager by inject()

    /**
     * Both lifecycle hooks cast the host activity to NavigationInterface, and the cast throws if
     * the activity does not implement it.
     */
    override fun onPause() {
        super.onPause()
        (activity as NavigationInterface).showNavigation()
    }

    override fun onResume() {
        super.onResume()
        (activity as NavigationInterface).hideNavigation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showConsent()
        observeLiveData(viewModel.balancesEvent) {
            navigateWithAnim(IntroFragmentDirections.toBalances())
        }
        observeLiveData(viewModel.loginEvent) {
            navigateWithAnim(IntroFragmentDirections.toLogin())
        }
    }

    private fun showConsent() {
        // The authentication check runs only inside this callback, so no navigation can happen
        // until the consent step reports back.
        oneTrust.showConsentBanner(requireActivity() as AppCompatActivity) {
            viewModel.checkAuthentication()
        }
    }
}
