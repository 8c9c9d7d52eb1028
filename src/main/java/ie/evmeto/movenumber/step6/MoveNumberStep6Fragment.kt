/*
 * Shows the final step of the number move. Dismissing it pops back off this screen. An error shows
 * a snackbar from the error's message resource. A cancelled request shows a confirmation and goes
 * to step 1. Each action arrives as a one-shot event from the view model.
 */
package ie.evmeto.movenumber.step6

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.tmi.selfcare.R
import ie.evmeto.databinding.MoveNumberStep6Binding
import ie.evmeto.more.MoreFragmentDirections
import one.adastra.base.view.BaseViewModelFragment

class MoveNumberStep6Fragment : BaseViewModelFragment<MoveNumberStep6Binding, MoveNumberStep6VM>(
    R.layout.fragment_move_number_step6,
    MoveNumberStep6VM::class
) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    fun observeViewModel() {
        observeLiveData(viewModel.successEvent) {
            // Pops this destination off the back stack instead of navigating to a fixed screen.
            findNavController().popBackStack()
        }
        observeLiveData(viewModel.errorEvent) {
            showSnackbarRes(it.messageRes, requireView())
        }
        observeLiveData(viewModel.cancelSuccessEvent) {
            showSnackbar(getString(R.string.movenumber_successfully_canceled_request), requireView())
            navigateWithAnim(MoreFragmentDirections.goToMoveNumber1())
        }
    }
}
