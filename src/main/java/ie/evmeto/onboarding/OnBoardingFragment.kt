/*
 * Shows the onboarding pager and reacts to the view model. Each page list fills a fresh adapter
 * and indicator, each next-page event moves the pager forward, and completion navigates to
 * balances. All observers are registered before setup is called, so they are in place for anything
 * setup posts.
 */
package ie.evmeto.onboarding

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.tmi.selfcare.R
import ie.evmeto.databinding.FragmentOnboardingBinding
import one.adastra.base.view.BaseViewModelFragment

class OnBoardingFragment : BaseViewModelFragment<FragmentOnboardingBinding, OnBoardingVM>(
    layoutId = R.layout.fragment_onboarding,
    viewModelClass = OnBoardingVM::class
) {

    private val args: OnBoardingFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding

        observeLiveData(viewModel.boardingScreens) { list ->
            binding.viewPager.adapter = OnBoardingPageAdapter().also { adp ->
                adp.items = list
            }

            // The indicator is bound again on every list emission because each emission creates a
            // new adapter.
            binding.indicatorView.setViewPager(binding.viewPager)
            binding.indicatorView.setSmoothTransition(true)
        }

        observeLiveData(viewModel.nextPageEvent) {
            binding.viewPager.also { vp ->
                vp.setCurrentItem(vp.currentItem + 1)
                vp.setCurrentItem(vp.currentItem)
            }
        }

        observeLiveData(viewModel.navigateToBalancesEvent) {
            navigateWithAnim(OnBoardingDirections.actionToBalances())
        }

        // Passes the msisdn from the navigation arguments and two resolved label strings, not
        // resource ids.
        viewModel.setup(
            msisdn = args.msisdn,
            nextBtnTextRes = getString(R.string.on_boarding_button_next_page),
            lastBtnTextRes = getString(R.string.on_boarding_button_last_page)
        )
    }
}
