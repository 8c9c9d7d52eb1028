/*
 * Shows the add-ons list and reacts to the view model's events with dialogs and snackbars. On view
 * creation it first subscribes to the view model's streams, then wires the RecyclerView adapter,
 * and only then asks the view model to fetch data. Taps on headers and add-ons go back to the view
 * model. The opt-in and opt-out dialogs either apply the selection through toggleSelectedAddOn or
 * drop it through clearSelection.
 */
package ie.evmeto.addons

import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.tmi.selfcare.R
import ie.evmeto.addons.adapter.AddOnClickListener
import ie.evmeto.addons.adapter.AddOnsAdapter
import ie.evmeto.addons.model.AddOn
import ie.evmeto.addons.model.AddOnHeader
import ie.evmeto.base.BaseFragment
import ie.evmeto.base.DialogHelper
import ie.evmeto.databinding.AddOnsBinding
import one.adastra.base.adapter.SpacingItemDecoration

class AddOnsFragment : BaseFragment<AddOnsBinding, AddOnsVM>(R.layout.fragment_add_ons, AddOnsVM::class) {

    /**
     * onViewCreated calls this before fetchData, so these observers are attached before the first
     * load starts.
     */
    fun bindViewModel() {
        observeLiveData(viewModel.optInEvent) { showOptInOutDialog(isOptIn = true) }
        observeLiveData(viewModel.optOutEvent) { showOptInOutDialog(isOptIn = false) }
        // Each error carries a string resource, shown in a snackbar anchored to the fragment's
        // view.
        observeLiveData(viewModel.errorEvent) { showSnackbarRes(it.messageRes, requireView()) }
        observeLiveData(viewModel.refreshEvent) {
            showSnackbarRes(R.string.add_ons_successfully_bought_add_on, requireView())
        }
        // The emitted flag picks the info dialog: true shows the recurring text and false shows
        // the once-off text.
        observeLiveData(viewModel.headerVisible) { isTimeRecurringAddOn -> showInfoDialog(isTimeRecurringAddOn) }
        observeLiveData(viewModel.successMessage) {
            logEvent(it)
        }
    }

    /**
     * Only the recurring message is parsed as HTML, in compact mode, while the once-off message
     * stays plain text. Besides the title and message, the only non-null argument is the
     * negative-button label.
     */
    private fun showInfoDialog(isRecurring: Boolean) {
        val title: Int
        val message: CharSequence
        if (isRecurring) {
            title = R.string.add_ons_dialog_info_recurring_title
            message = HtmlCompat.fromHtml(getString(R.string.add_ons_dialog_info_recurring_message), HtmlCompat.FROM_HTML_MODE_COMPACT)
        } else {
            title = R.string.add_ons_dialog_info_once_off_title
            message = getString(R.string.add_ons_dialog_info_once_off_message)
        }

        DialogHelper().showMessageDialog(
            requireContext(),
            title,
            message,
            null,
            R.string.add_ons_dialog_info_negative_button,
            null,
            null
        )
    }

    /**
     * Both cases use the same positive and negative button labels, and only the title and
     * description differ. Confirming calls toggleSelectedAddOn, and declining calls
     * clearSelection.
     */
    private fun showOptInOutDialog(isOptIn: Boolean) {
        val titleRes: Int
        val DescriptionRes: Int

        if (isOptIn) {
            titleRes = R.string.add_ons_opt_in_dialog_title
            DescriptionRes = R.string.add_ons_opt_in_dialog_description
        } else {
            titleRes = R.string.add_ons_opt_out_dialog_title
            DescriptionRes = R.string.add_ons_opt_out_dialog_description
        }

        DialogHelper().showDialog(
            requireContext(),
            titleRes,
            DescriptionRes,
            positiveText = R.string.add_ons_opt_dialog_positive_button,
            negativeText = R.string.add_ons_opt_dialog_negative_button,
            onPositive = {
                viewModel.toggleSelectedAddOn()
            },
            onNegative = {
                viewModel.clearSelection()
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewModel()
        // Setup add ons list adapter
        setupAdapter()
        // Runs last, after the event observers and the adapter's list observer are in place.
        viewModel.fetchData()
    }

    private fun setupAdapter() {
        // Header toggles and add-on taps are forwarded unchanged to the view model. The items
        // themselves arrive through addOnsList below.
        val adapter = AddOnsAdapter(object : AddOnClickListener {
            override fun onHeaderToggled(headerData: AddOnHeader) {
                viewModel.updateHeaderVisibility(headerData)
            }

            override fun onAddOnSelected(addOn: AddOn) {
                viewModel.onAddOnClicked(addOn)
            }
        })

        binding.recyclerAddOns.run {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
            // getDimension returns pixels, which are truncated to Int here before being passed to
            // SpacingItemDecoration.
            val marginsDp = resources.getDimension(R.dimen.margin_default).toInt()
            addItemDecoration(SpacingItemDecoration(marginsDp))
        }
        // Each emitted list is handed to submitList on the adapter created above.
        observeLiveData(viewModel.addOnsList) {
            adapter.submitList(it)
        }
    }
}
