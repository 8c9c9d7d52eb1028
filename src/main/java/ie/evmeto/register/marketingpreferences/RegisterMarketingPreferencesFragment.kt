/*
 * Screen in the registration flow where the user reviews marketing preferences. On view creation
 * it binds the list adapter to the view model's preference list and subscribes to the toggle,
 * error and success events. It then passes the msisdn from the navigation arguments to the view
 * model before asking it to load. A success event navigates onward with the same msisdn.
 */
package ie.evmeto.register.marketingpreferences

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.tmi.selfcare.R
import ie.evmeto.databinding.RegisterMarketingPreferencesBinding
import ie.evmeto.marketingpreferences.adapter.MarketingPreferenceAdapter
import one.adastra.base.view.BaseViewModelFragment

class RegisterMarketingPreferencesFragment :
    BaseViewModelFragment<RegisterMarketingPreferencesBinding, RegisterMarketingPreferencesVM>(
        R.layout.fragment_registration_marketing_preferences,
        RegisterMarketingPreferencesVM::class
    ) {

    private val args by navArgs<RegisterMarketingPreferencesFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupList()
        observeViewModel()

        // initMsisdn must run before any save, because the view model keeps the msisdn in a
        // lateinit property that savePreferences reads.
        viewModel.initMsisdn(args.msisdn)
        viewModel.loadPreferences()

    }

    private fun setupList() {
        val adapter = MarketingPreferenceAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // Every new preference list emitted by the view model replaces the adapter's contents
        // through submitList.
        observeLiveData(viewModel.preferences) {
            adapter.submitList(it)
        }
    }

    private fun observeViewModel() {
        // Each toggle event carries an analytics key and the opt-in state, and both are logged
        // together.
        observeLiveData(viewModel.toggleEvent) { (key, isOn) ->
            logEventWithFlag(key, isOn)
        }
        observeLiveData(viewModel.loadErrorEvent) {
            showSnackbarRes(R.string.marketing_preferences_get_all_error, binding.scrollView)
        }
        observeLiveData(viewModel.saveErrorEvent) {
            showSnackbarRes(R.string.marketing_preferences_opt_value_error, binding.scrollView)
        }
        // On success the user goes to the registration completed screen with a completion subtitle
        // and the same msisdn, so that screen can show which number was registered.
        observeLiveData(viewModel.successEvent) {
            val directions =
                RegisterMarketingPreferencesDirections.goToLogin(
                    getString(R.string.register_all_completed_success),
                    args.msisdn
                )
            navigateWithAnim(directions)
        }
    }

}
