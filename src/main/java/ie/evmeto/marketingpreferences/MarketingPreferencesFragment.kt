/*
 * Shows the user's marketing preferences in a list and reports each successful toggle to
 * analytics. On view creation it wires the adapter to the view model's preferences LiveData and to
 * its toggle event stream. Only after that does it ask the view model to load, so both observers
 * are in place before any result arrives.
 */
package ie.evmeto.marketingpreferences

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tmi.selfcare.R
import ie.evmeto.databinding.MarketingPreferencesBinding
import ie.evmeto.marketingpreferences.adapter.MarketingPreferenceAdapter
import ie.evmeto.marketingpreferences.model.MarketingPreferenceType
import one.adastra.base.view.BaseViewModelFragment

class MarketingPreferencesFragment : BaseViewModelFragment<MarketingPreferencesBinding, MarketingPreferencesVM>(
        R.layout.fragment_marketing_preferences,
        MarketingPreferencesVM::class
) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupList()
        observeToggleEvents()

        // The view model ignores this call while a load is already running, so re-creating the
        // view mid-load does not start a second request.
        viewModel.fetchNotifications()
    }

    private fun setupList() {
        val adapter = MarketingPreferenceAdapter()
        with(binding.recyclerNotifications) {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }

        // Each new list from the view model replaces the adapter's content through submitList.
        observeLiveData(viewModel.preferences) {
            adapter.submitList(it)
        }
    }

    private fun observeToggleEvents() {
        observeLiveData(viewModel.toggleEvents) {
            // Each preference type maps to one analytics event name, and the new on/off state is
            // passed as the flag.
            when (it.type) {
                MarketingPreferenceType.SMS -> logEventWithFlag("MarkPrefs_text_Toggle", it.enabled)
                MarketingPreferenceType.EMAIL -> logEventWithFlag("MarkPrefs_email_Toggle", it.enabled)
                MarketingPreferenceType.CALL -> logEventWithFlag("MarkPrefs_phone_Toggle", it.enabled)
                MarketingPreferenceType.MAIL -> logEventWithFlag("MarkPrefs_post_Toggle", it.enabled)
            }
        }
    }

}
