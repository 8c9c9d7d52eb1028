/*
 * Shows the third move-number screen and turns its view model's one-shot events into navigation, a
 * 24-hour time picker and error snackbars. After the view exists, it logs a step-three analytics
 * event and then subscribes to the events. Picking a time hands the result back to the view model,
 * which stores it in the shared move-number state.
 */
package ie.evmeto.movenumber.step3

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.tmi.selfcare.R
import ie.evmeto.databinding.MoveNumberStep3BindingBase
import ie.evmeto.firebaseevents.AnalyticsEvents
import ie.evmeto.firebaseevents.FirebaseEventStep
import one.adastra.base.view.BaseViewModelFragment

class MoveNumberStep3Fragment : BaseViewModelFragment<MoveNumberStep3BindingBase, MoveNumberStep3VM>(R.layout.fragment_move_number_step3, MoveNumberStep3VM::class)
{
    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Nothing is logged when the verified status is null.
        viewModel.sharedDataManager.getVerifiedStatus()?.let { logEvent(AnalyticsEvents.stepEventName(FirebaseEventStep.STEP_3, it)) }
        observeViewModel()
    }

    private fun observeViewModel()
    {
        observeLiveData(viewModel.popBackEvent) { findNavController().popBackStack() }
        observeLiveData(viewModel.navigateEvent) { navigateWithAnim(MoveNumberStep3Directions.moveNumber4Action()) }
        // The picker opens on the hour and minute the view model publishes.
        observeLiveData(viewModel.timeEvent) { showTimePickerDialog(it.hour, it.minute) }
        observeLiveData(viewModel.errorEvent) { showSnackbarRes(it.messageResId, requireView()) }
    }

    private fun showTimePickerDialog(hour: Int, minute: Int)
    {
        TimePickerDialog(requireContext(), { _, hourOfDay, minute -> viewModel.setTime(hourOfDay, minute) }, hour, minute, true).show()
    }
}
