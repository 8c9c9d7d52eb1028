/*
 * Shows step 2 of the move-number flow and logs an analytics step when a verified status exists.
 * It maps view-model events to a back-stack pop, navigation to step 3, or an error snackbar.
 */
package ie.evmeto.movenumber.step2

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.tmi.selfcare.R
import ie.evmeto.databinding.MoveNumberStep2Binding
import ie.evmeto.firebaseevents.AnalyticsEvents
import ie.evmeto.firebaseevents.FirebaseEventStep
import one.adastra.base.view.BaseViewModelFragment

class MoveNumberStep2Fragment :
    BaseViewModelFragment<MoveNumberStep2Binding, MoveNumberStep2VM>(
        R.layout.fragment_move_number_step2, MoveNumberStep2VM::class
    ) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.moveNumberSharedDataManager.getVerifiedStatus()?.let { flag ->
            logEvent(AnalyticsEvents.stepEventName(FirebaseEventStep.STEP_2, flag))
        }

        observeViewModel()
    }

    private fun observeViewModel() {
        observeLiveData(viewModel.backEvent) {
            // Back pops this destination rather than navigating, which returns to whichever screen
            // opened step 2.
            findNavController().popBackStack()
        }
        observeLiveData(viewModel.nextStepEvent) {
            navigateWithAnim(MoveNumberStep2Directions.toStep3())
        }
        observeLiveData(viewModel.errorEvent) {
            // The ErrorType supplies the string resource shown in the snackbar.
            showSnackbarRes(it.resId, requireView())
        }
    }
}
