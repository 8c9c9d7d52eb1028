/*
 * Shows the account balances list backed by BalancesVM and turns its one-off events into
 * navigation, dialogs and toasts. Clicks in the list go through the adapter listener to view model
 * methods, and their outcomes come back as LiveData events observed here. The spacing decoration's
 * excluded position is recomputed from the view model on every list update. Back press closes the
 * whole activity instead of popping the stack.
 */
package ie.evmeto.balances

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RatingBar
import androidx.activity.addCallback
import androidx.recyclerview.widget.LinearLayoutManager
import com.tmi.selfcare.R
import ie.evmeto.balances.adapter.BalancesAdapter
import ie.evmeto.balances.adapter.BalancesAdapterClickListener
import ie.evmeto.balances.model.BalanceWarning
import ie.evmeto.balances.model.TrtItem
import ie.evmeto.base.BaseFragment
import ie.evmeto.base.DialogHelper
import ie.evmeto.databinding.BalancesBinding
import ie.evmeto.main.MainActivity
import ie.evmeto.myusage.model.FilterType
import ie.evmeto.pin.data.PinContext
import ie.evmeto.utils.showToast
import one.adastra.base.adapter.SpacingItemDecoration
import one.adastra.base.view.HeightSize

class BalancesFragment :
    BaseFragment<BalancesBinding, BalancesVM>(R.layout.fragment_balances, BalancesVM::class) {

    override val style: HeightSize = HeightSize.BIG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press on the balances screen closes the activity
        requireActivity().onBackPressedDispatcher.addCallback(this) { activity?.finish() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logEvent("Balance_Home")
        // Observers and the list are set up before the view model starts loading balances,
        // watching for changes and checking the promo banner.
        observeViewModel()
        showLoadingSkeleton()
        setupRecycler()
        viewModel.updateBalanceState()
        viewModel.observeBalanceChanges()
        viewModel.checkPromoBanner()
    }

    private fun showLoadingSkeleton() {
        binding.loadingView.setProgressLayout(R.layout.loading_skeleton)
    }

    private fun setupRecycler() {
        val adapter = BalancesAdapter(createAdapterCallbacks())
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter

            // The dimension is in pixels and toInt truncates, so 12.6 becomes 12.
            val itemSpacing = resources.getDimension(R.dimen.margin_balances_recycler).toInt()
            // The index is computed from whatever balances exist at this point, which may be none
            // yet, hence the refresh at each update below.
            val spacingDecoration = SpacingItemDecoration(
                itemSpacing,
                viewModel.findFirstSpecialIndex()
            )
            addItemDecoration(spacingDecoration)

            observeLiveData(viewModel.balances) {
                // The excluded position is updated before the new list is submitted, so item
                // spacing matches the new list's layout.
                spacingDecoration.setExcludedPosition(viewModel.findFirstSpecialIndex())
                adapter.submitList(it)
            }
        }
    }

    private fun observeViewModel() {
        // Add-ons and warning events only switch the selected bottom navigation destination.
        observeLiveData(viewModel.addonsEvent) {
            setToolbarMenu(R.id.bottomNavigationAddOnsFragment)
        }

        observeLiveData(viewModel.warningEvent) {
            setToolbarMenu(R.id.bottomNavigationTopUpsFragment)
        }

        // A top-up event selects the More tab and opens personal details, logged as a personal
        // details edit.
        observeLiveData(viewModel.topUpEvent) {
            logEvent("Balance_Edit_PersonalDetails")
            (activity as? MainActivity)?.checkMenuItem(R.id.bottomNavigationMoreFragment)
            navigateWithAnim(BalancesDirections.goToPersonalDetails())
        }

        // Opens usage with the ALL filter under the More tab.
        observeLiveData(viewModel.transferEvent) {
            (activity as? MainActivity)?.checkMenuItem(R.id.bottomNavigationMoreFragment)
            navigateWithAnim(BalancesDirections.goToMyUsage(FilterType.ALL))
        }

        observeLiveData(viewModel.feedbackEvent) { showRateAppDialog() }

        observeLiveData(viewModel.upsellEvent) {
            (activity as? MainActivity)?.showUpsell()
        }

        observeLiveData(viewModel.trtSelectEvent) { showRemoveDialog() }

        observeLiveData(viewModel.refreshEvent) {
            requireContext().showToast(getString(R.string.successful_top_up_cancel))
        }

        observeLiveData(viewModel.promoEvent) {
            // Only the positive button acts, opening PIN creation in settings context; the
            // negative one just closes the dialog.
            DialogHelper().showRedNegativeDialog(
                context = requireContext(),
                title = R.string.pin_setup_dialog_message,
                positiveText = R.string.pin_setup_dialog_positive_button_label,
                negativeText = R.string.pin_setup_dialog_neagtive_button_label,
                onPositive = {
                    navigateWithAnim(BalancesDirections.goToPin(PinContext.CREATE_PIN_SETTINGS))
                }
            )
        }
    }

    /**
     * Each click is forwarded to the view model without UI work here; any visible result arrives
     * through the events observed above.
     */
    private fun createAdapterCallbacks(): BalancesAdapterClickListener =
        object : BalancesAdapterClickListener {
            override fun onUserInfoClick() {
                viewModel.openTopUp()
            }

            override fun onTrtClick(trtItem: TrtItem) {
                viewModel.authorisePurchase(trtItem)
            }

            override fun onWarningClick(warningData: BalanceWarning) {
                viewModel.handleBalanceWarning(warningData)
            }

            override fun onOutsideBundleClick() {
                viewModel.openTransfer()
            }
        }

    private fun showRateAppDialog() {
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.layout_rate_app)
        // Being cancelable, the dialog can be dismissed by back or an outside tap without sending
        // a rating.
        dialog.setCancelable(true)
        dialog.findViewById<Button>(R.id.btnRateAppNegative).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<Button>(R.id.btnRateAppPositive).setOnClickListener {
            dialog.dismiss()
            // The rating bar is read after dismiss and truncated, so 3.5 stars sends 3.
            viewModel.checkUsageThreshold(dialog.findViewById<RatingBar>(R.id.ratingBarRateApp).rating.toInt())
        }
        dialog.show()
    }

    private fun showRemoveDialog() {
        // The trailing lambda asks the view model to scroll the TRT item into view.
        DialogHelper().showSimpleDialog(
            requireContext(),
            R.string.top_up_remove_dialog,
            R.string.clubcard_remove_dialog_btn_positive,
            R.string.clubcard_remove_dialog_btn_negative,
            { viewModel.scrollTrtToVisible() })
    }
}
