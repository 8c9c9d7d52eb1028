/*
 * Shows the top-up screen as a tabbed pager and reacts to the view model. Once the view exists, it
 * observes two streams. A payment bundle navigates to the payment screen. A tab list builds the
 * pager adapter, binds tab titles through a mediator and adds a page listener. Selecting a tracked
 * tab logs an analytics event.
 */
package ie.evmeto.topups

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.tmi.selfcare.R
import ie.evmeto.base.BaseFragment
import ie.evmeto.databinding.TopUpsBaseBinding
import ie.evmeto.topups.adapter.TopUpsPagerAdapter

class TopUpsFragment : BaseFragment<TopUpsBaseBinding, TopUpsVM>(R.layout.fragment_top_ups, TopUpsVM::class) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    fun setupTabs(tabs: List<TopUpsVM.TopUpTab>) {
        // The adapter holds the tab list. Both the title lambda and the page listener look up tabs
        // through its items, so titles and events follow the same order.
        val pagerAdapter = TopUpsPagerAdapter(childFragmentManager, tabs, lifecycle)
        binding.viewPager.adapter = pagerAdapter
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { tab, position ->
            tab.text = getString(pagerAdapter.items[position].titleRes)
        }.attach()
        // Each call to setupTabs adds a new page callback to the same pager.
        registerPageListener()
    }

    fun observeViewModel() {
        observeLiveData(viewModel.paymentEvent) {
            navigateWithAnim(TopUpsFragmentDirections.goToPayment(it))
        }
        // Each emission of the tab list runs setupTabs again, which replaces the pager's adapter
        // with a new one built from that list.
        observeLiveData(viewModel.tabsLiveData, this::setupTabs)
    }

    fun registerPageListener(){
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Only the history and scheduled tabs are tracked
                val eventName = when(((binding.viewPager.adapter as? TopUpsPagerAdapter)?.items?.get(position)))
                {
                    TopUpsVM.TopUpTab.TOP_UP -> "History_TopUp"
                    TopUpsVM.TopUpTab.SCHEDULE -> "ReOccuring_TopUp"
                    else -> null
                }
                // With the view model's tab order, position 3 maps to TOP_UP and logs
                // "History_TopUp". Position 0 maps to CREDIT_CARD, gives null and logs nothing.
                if (eventName != null) {
                    logEvent(eventName)
                }
            }
        })
    }
}
