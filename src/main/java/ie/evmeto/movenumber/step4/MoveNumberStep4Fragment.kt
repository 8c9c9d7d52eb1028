/*
 * Shows the fourth move-number screen, where the move is confirmed. It maps its view model's back,
 * continue and error events to popping the back stack, moving to the fifth step and showing a
 * snackbar. It logs a step-four analytics event when the verified status is known. The exitPending
 * flag links the continue handler to onCreateAnimation so that the forward move uses a custom exit
 * animation.
 */
package ie.evmeto.movenumber.step4

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.navigation.fragment.findNavController
import com.tmi.selfcare.R
import ie.evmeto.databinding.FragmentMoveNumberStep4Binding
import ie.evmeto.firebaseevents.AnalyticsEvents
import ie.evmeto.firebaseevents.FirebaseEventStep
import ie.evmeto.more.MoreFragmentDirections
import one.adastra.base.view.BaseViewModelFragment

class MoveNumberStep4Fragment : BaseViewModelFragment<FragmentMoveNumberStep4Binding, MoveNumberStep4VM>(R.layout.fragment_move_number_step4, MoveNumberStep4VM::class)
{
    // Set before moving forward so this screen leaves with the exit-to-left animation
    private var exitPending = false

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation?
    {
        // Once the flag is set, every animation request for this fragment gets exit_to_left; until
        // then, the superclass decides.
        if (exitPending)
        {
            return AnimationUtils.loadAnimation(this.requireContext(), R.anim.exit_to_left)
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        viewModel.sharedDataManager.getVerifiedStatus()?.let { logEvent(AnalyticsEvents.stepEventName(FirebaseEventStep.STEP_4, it)) }
        observeViewModel()
    }

    private fun observeViewModel()
    {
        observeLiveData(viewModel.backEvent) { findNavController().popBackStack() }
        observeLiveData(viewModel.continueEvent) {
            exitPending = true
            navigateWithAnim(MoreFragmentDirections.goToMoveNumber5()) }
        observeLiveData(viewModel.errorEvent) { showSnackbarRes(it.messageResId, requireView()) }
    }
}
