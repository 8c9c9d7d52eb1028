/*
 * Shows the scheduled top-ups list and lets the user remove one after a confirmation dialog. On
 * view creation it attaches an adapter to the RecyclerView, subscribes to the view model's outputs
 * and only then asks the view model to load. A tap on a row goes to the view model, which records
 * the item and raises a dialog request. The dialog's positive button calls back into the view
 * model, and its success event shows a toast.
 */
package ie.evmeto.topups.scheduled

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.tmi.selfcare.R
import ie.evmeto.base.DialogHelper
import ie.evmeto.databinding.FragmentScheduledTopupsBinding
import ie.evmeto.topups.scheduled.adapter.ScheduledTopUpAdapter
import ie.evmeto.topups.scheduled.adapter.ScheduledTopUpAdapterListener
import ie.evmeto.topups.scheduled.model.ScheduledTopUpItem
import one.adastra.base.view.BaseViewModelFragment

class ScheduledTopUpsFragment : BaseViewModelFragment<FragmentScheduledTopupsBinding, ScheduledTopUpsVM>(R.layout.fragment_scheduled_topups, ScheduledTopUpsVM::class) {

    override fun onViewCreated(view: View, savedInstance: Bundle?) {
        super.onViewCreated(view, savedInstance)
        setupRecycler()
        observeViewModel()
        // The fetch comes after setupRecycler and observeViewModel, so the list and the observers
        // are in place before any result is posted.
        viewModel.fetchScheduledTopUps()
    }

    private fun setupRecycler() {
        binding.recyclerScheduledTopUps.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerScheduledTopUps.adapter = ScheduledTopUpAdapter(createAdapterListener())
    }

    private fun observeViewModel() {
        // The cast depends on setupRecycler having installed a ScheduledTopUpAdapter, which is why
        // setupRecycler runs before observeViewModel.
        observeLiveData(viewModel.topUpItems) { list -> (binding.recyclerScheduledTopUps.adapter as ScheduledTopUpAdapter).submitList(list) }
        observeLiveData(viewModel.removeDialogRequested) { showRemoveConfirmDialog() }
        observeLiveData(viewModel.cancelSucceeded) { showCancelSuccessToast() }
    }

    /////////////////
    // View Events //
    /////////////////

    private fun createAdapterListener() = object : ScheduledTopUpAdapterListener {
        override fun onTopUpClick(topUpItem: ScheduledTopUpItem) = viewModel.selectTopUp(topUpItem)
    }

    /////////////
    // Dialogs //
    /////////////

    private fun showRemoveConfirmDialog() {

        // Only a positive-button action is passed. confirmRemoveSelected therefore runs only on
        // confirmation, and it acts on the item the view model stored in selectTopUp.
        DialogHelper().showSimpleDialog(requireContext(), R.string.top_up_remove_dialog, R.string.clubcard_remove_dialog_btn_positive, R.string.clubcard_remove_dialog_btn_negative, { viewModel.confirmRemoveSelected() } )
    }

    /////////////
    // Toasts  //
    /////////////

    private fun showCancelSuccessToast() = Toast.makeText(requireContext(), getString(R.string.successful_top_up_cancel), Toast.LENGTH_SHORT).show()
}
