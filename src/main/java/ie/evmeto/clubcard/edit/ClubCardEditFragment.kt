/*
 * Screen for entering a club card number, built on a base fragment that inflates the layout and
 * creates ClubCardEditFragmentVM. A failed add shows the error's string resource in a snackbar,
 * and a successful add pops the screen.
 */
package ie.evmeto.clubcard.edit

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.tmi.selfcare.R
import ie.evmeto.databinding.ClubCardEditBindingBase
import ie.evmeto.view.ErrorMessage
import one.adastra.base.view.BaseViewModelFragment

class ClubCardEditFragment : BaseViewModelFragment<ClubCardEditBindingBase, ClubCardEditFragmentVM>(
    layoutId = R.layout.fragment_clubcard_edit,
    viewModelClass = ClubCardEditFragmentVM::class
) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        binding.submitButton.setOnClickListener(::onAddCardClick)
    }

    private fun observeViewModel() {
        observeLiveData(viewModel.errorEvent, ::handleResult)
        observeLiveData(viewModel.navigateBackEvent) { findNavController().popBackStack() }
    }

    private fun handleResult(er: ErrorMessage) = showSnackbarRes(er.messageRes, requireView())

    private fun onAddCardClick(view: View) {
        // The event is logged before the request starts, so failed attempts are counted too.
        logEvent("ClubCard_Menu_AddCard")
        viewModel.onSubmitClicked()
    }
}
