/*
 * Drives a password reset screen whose logic lives in ResetPasswordVM. On view creation it copies
 * the phone number and maiden name from the navigation arguments into the view model and hands it
 * two localized error texts. It then installs the requirement list adapter and subscribes to the
 * view model's streams. Those streams update the requirement list, show snackbars, clear errors on
 * typing, and navigate either to balances or back to login.
 */
package ie.evmeto.resetpassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.tmi.selfcare.R
import ie.evmeto.databinding.ResetPasswordBinding
import ie.evmeto.password.PasswordRequirementAdapter
import one.adastra.base.view.BaseViewModelFragment

class ResetPasswordFragment :
    BaseViewModelFragment<ResetPasswordBinding, ResetPasswordVM>(
        R.layout.fragment_reset_password,
        ResetPasswordVM::class
    ) {

    val navArgs: ResetPasswordFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.phoneNumber = navArgs.phoneNumber
        viewModel.maidenName = navArgs.maidenName
        viewModel.setErrorTexts(
            getString(R.string.reset_password_incorrect_old_password_error),
            getString(R.string.reset_password_passwords_dont_match)
        )
        // This must run before observeViewModel, because the requirements observer casts the
        // recycler's adapter to PasswordRequirementAdapter.
        setupRequirementsList()
        observeViewModel()
    }

    fun setupRequirementsList() {
        binding.recyclerView.adapter = PasswordRequirementAdapter()
    }

    fun observeViewModel() {
        observeLiveData(viewModel.passwordRequirements) { passwordRequirements ->
            (binding.recyclerView.adapter as PasswordRequirementAdapter)
                .submitList(passwordRequirements)
        }
        observeLiveData(viewModel.navigationEvents) { message ->
            showSnackbarRes(message.messageRes, binding.scrollView)
        }
        observeLiveData(viewModel.loginSuccessEvents) {
            navigateWithAnim(
                ResetPasswordFragmentDirections.goToBalances()
            )
        }
        observeLiveData(viewModel.errorMessage) {
            // Null errors are ignored. Each non-null error registers a watcher, so the next edit
            // of the new password clears it.
            it ?: return@observeLiveData

            binding.newPasswordInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    viewModel.clearErrorMessage()
                }

            })

        }
        observeLiveData(viewModel.passwordResetSuccessEvents) {
            // Passing false keeps the login screen itself on the stack, so the user lands on it.
            findNavController().popBackStack(R.id.loginFragment, false)
        }
    }

}
