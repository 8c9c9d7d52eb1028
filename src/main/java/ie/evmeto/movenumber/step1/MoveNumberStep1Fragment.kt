/*
 * Shows step 1 of the move-number flow and turns its view model's one-shot events into navigation
 * or snackbars. On creation it logs an analytics step when a verified status exists, registers its
 * observers, and then starts the status fetch. Continue leads to step 2, and fetched data leads to
 * step 5 or step 6 depending on verification.
 */
package ie.evmeto.movenumber.step1

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.text.HtmlCompat
import com.tmi.selfcare.R
import ie.evmeto.databinding.MoveNumberStep1Binding
import ie.evmeto.firebaseevents.AnalyticsEvents
import ie.evmeto.firebaseevents.FirebaseEventStep
import one.adastra.base.view.BaseViewModelFragment

class MoveNumberStep1Fragment :
    BaseViewModelFragment<MoveNumberStep1Binding, MoveNumberStep1VM>(
        R.layout.fragment_move_number_step1, MoveNumberStep1VM::class
    ) {

    private var exitToLeft = false

    override fun onCreateAnimation(
        transit: Int,
        enter: Boolean,
        nextAnim: Int
    ): Animation? {
        // While exitToLeft is set, every animation created here is exit_to_left, for both entering
        // and exiting and whatever nextAnim is; otherwise the default animation applies.
        return if (exitToLeft) {
            AnimationUtils.loadAnimation(requireContext(), R.anim.exit_to_left)
        } else super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.moveNumberSharedDataManager.getVerifiedStatus()?.let { flag ->
            logEvent(AnalyticsEvents.stepEventName(FirebaseEventStep.STEP_1, flag))
        }

        // The observers are registered before the fetch starts, so the events it raises already
        // have a listener.
        observeViewModel()
        viewModel.fetchStatusInfo()

        with(binding.checkBox) {
            text = HtmlCompat.fromHtml(
                getString(R.string.movenumber_step1_checkbox_accept_terms_and_conditions),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            // Without this movement method, links in the HTML checkbox text would not respond to
            // taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun observeViewModel() {
        observeLiveData(viewModel.nextStepEvent) {
            navigateWithAnim(MoveNumberStep1Directions.toStep2())
        }
        observeLiveData(viewModel.errorEvent) {
            showSnackbarRes(it.resId, requireView())
        }
        observeLiveData(viewModel.missingDataEvent) {
            // The flag is set before navigating so the exit animation created for this transition
            // slides left.
            exitToLeft = true
            navigateWithAnim(MoveNumberStep1Directions.toStep5())
        }
        observeLiveData(viewModel.exitEvent) {
            exitToLeft = true
            navigateWithAnim(MoveNumberStep1Directions.toStep6())
        }
    }
}
