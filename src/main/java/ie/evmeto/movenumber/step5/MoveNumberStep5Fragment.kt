/*
 * Shows the code-entry step of the number move and reacts to its view model's one-shot events. A
 * verified code leads to step 6 with a leftward exit animation. A failure shows a snackbar built
 * from the error's message resource. A cancelled request returns to step 1 after a confirmation
 * snackbar. The leaving flag links the navigation handlers to onCreateAnimation, so it has to be
 * set before navigating.
 */
package ie.evmeto.movenumber.step5

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.tmi.selfcare.R
import ie.evmeto.databinding.MoveNumberStep5Binding
import ie.evmeto.more.MoreFragmentDirections
import one.adastra.base.view.BaseViewModelFragment

class MoveNumberStep5Fragment : BaseViewModelFragment<MoveNumberStep5Binding, MoveNumberStep5VM>(
    R.layout.fragment_move_number_step5,
    MoveNumberStep5VM::class
) {

    // Set when moving on to step 6 so the fragment leaves with the exit animation
    private var leaving = false
    /**
     * While leaving is true, every animation request gets exit_to_left, whether it is for entering
     * or exiting; otherwise the base class decides.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        if (leaving) {
            return AnimationUtils.loadAnimation(
                requireContext(),
                R.anim.exit_to_left
            )
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    fun observeViewModel() {
        observeLiveData(viewModel.verifySuccessEvent) {
            // Set first so that the animation requested by the following navigation uses
            // exit_to_left.
            leaving = true
            navigateWithAnim(MoreFragmentDirections.goToMoveNumber6())
        }
        observeLiveData(viewModel.errorEvent) {
            showSnackbarRes(it.messageRes, requireView())
        }
        observeLiveData(viewModel.cancelSuccessEvent) {
            // Cleared so the return to step 1 falls back to the base class animation instead of
            // exit_to_left.
            leaving = false
            showSnackbar(getString(R.string.movenumber_successfully_canceled_request), requireView())
            navigateWithAnim(MoreFragmentDirections.goToMoveNumber1())
        }
    }

}
