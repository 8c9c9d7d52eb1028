/*
 * Shows the change-password screen and relays its events: the submit button logs an analytics
 * event and asks the view model to send the change, then a success event pops this screen off the
 * back stack and an error event shows a snackbar over the scroll view.
 */
package ie.evmeto.changepassword

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.tmi.selfcare.R
import ie.evmeto.databinding.ChangePasswordBinding
import one.adastra.base.view.BaseViewModelFragment

class ChangePasswordFragment :
    BaseViewModelFragment<ChangePasswordBinding, ChangePasswordVM>(
        R.layout.fragment_change_password,
        ChangePasswordVM::class
    ) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        binding.submitButton.setOnClickListener {
            logEvent("ChangePaswrd_Submit")
            viewModel.submitChangePassword()
        }
    }

    private fun observeViewModel() {
        observeLiveData(viewModel.messageEvent) { message ->
            showSnackbarRes(message.messageResId, binding.scrollView)
        }
        observeLiveData(viewModel.navigateBackEvent) { findNavController().popBackStack() }
    }
}
