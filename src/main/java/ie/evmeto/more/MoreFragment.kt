/*
 * Builds the More screen from three lists fed by MoreVM LiveData, plus a toolbar button labelled
 * for logout. Clicks on menu items go to the view model, which answers through navigate LiveData;
 * the fragment turns each of these into an animated navigation action. onViewCreated registers
 * every observer before it asks the view model to load items and refresh user details, so the
 * lists are already observed when those loads run.
 */
package ie.evmeto.more

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tmi.selfcare.R
import ie.evmeto.base.BaseFragment
import ie.evmeto.databinding.MoreBinding

class MoreFragment : BaseFragment<MoreBinding, MoreVM>(
    R.layout.fragment_more, MoreVM::class
) {

    override fun onResume() {
        super.onResume()
        // The label is reapplied each time the fragment resumes, including after returning from
        // another screen.
        setToolbarButtonText(getString(R.string.more_logout_button))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeNavigation()
        // The toolbar button calls retry. The view model answers through retryEvent, which
        // observeNavigation turns into the logout dialog.
        setToolbarButtonListener { viewModel.retry() }
        setupPersonalDetailsList()
        setupMenuList()
        setupOptionsList()
        viewModel.loadMoreItems()
        viewModel.refreshUserDetails()
    }

    private fun setupPersonalDetailsList() {
        val adapter = UserDetailsAdapter()
        binding.bottomList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
            // With no item animator, updates to the user details list redraw without change
            // animations.
            itemAnimator = null
        }
        observeLiveData(viewModel.userDetails) { adapter.submitList(it) }
    }

    private fun setupOptionsList() {
        val adapter = MoreAdapter()
        // Both menu adapters pass the clicked item to the same view model handler.
        adapter.setOnItemClickListener { viewModel.onNavigationItemClicked(it) }
        binding.topList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
        // Secondary items fill the top list, while the middle list set up in setupMenuList takes
        // the main items.
        observeLiveData(viewModel.secondaryItems) { adapter.submitList(it) }
    }

    private fun setupMenuList() {
        val adapter = MoreAdapter()
        adapter.setOnItemClickListener { viewModel.onNavigationItemClicked(it) }
        binding.middleList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
        observeLiveData(viewModel.mainItems) { adapter.submitList(it) }
    }

    private fun observeNavigation() {
        observeLiveData(viewModel.navigateToPersonalDetails) { navigateWithAnim(MoreFragmentDirections.goToPersonalDetails()) }
        observeLiveData(viewModel.navigateToMyUsage) {
            // The usage, password change and store locator routes also log a named event before
            // navigating.
            logEvent("Usage_Menu_Button")
            navigateWithAnim(MoreFragmentDirections.goToMyUsage())
        }
        observeLiveData(viewModel.navigateToClubcard) { navigateWithAnim(MoreFragmentDirections.goToClubcard()) }
        observeLiveData(viewModel.navigateToTopUp) { navigateWithAnim(MoreFragmentDirections.goToTopUp()) }
        observeLiveData(viewModel.navigateToChangePassword) {
            logEvent("ChangePaswrd_Menu")
            navigateWithAnim(MoreFragmentDirections.goToChangePassword())
        }
        observeLiveData(viewModel.navigateToMarketingPreferences) { navigateWithAnim(MoreFragmentDirections.goToMarketingPreferences()) }
        observeLiveData(viewModel.navigateToMoveNumber) { navigateWithAnim(MoreFragmentDirections.goToMoveNumber1()) }
        observeLiveData(viewModel.navigateToSecuritySettings) { navigateWithAnim(MoreFragmentDirections.goToSecuritySettings()) }
        observeLiveData(viewModel.navigateToStoreLocator) {
            logEvent("Store_Locator")
            navigateWithAnim(MoreFragmentDirections.goToStoreLocator())
        }
        observeLiveData(viewModel.navigateToContacts) { navigateWithAnim(MoreFragmentDirections.goToContacts()) }
        observeLiveData(viewModel.navigateToRoamingGuide) { navigateWithAnim(MoreFragmentDirections.goToRoamingGuide()) }
        // retryEvent follows the toolbar button and opens the logout dialog instead of navigating.
        observeLiveData(viewModel.retryEvent) { showLogoutDialog() }
    }
}
