/*
 * Hosts the forgotten-password screen and turns view-model events into UI actions. A successful
 * request navigates to the reset screen, a back event pops the stack, and a failure shows a
 * snackbar over the scroll view.
 */
package ie.evmeto.forgottenpassword

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.tmi.selfcare.R
import ie.evmeto.databinding.FragmentForgottenPasswordBinding
import one.adastra.base.view.BaseViewModelFragment

class ForgottenPasswordFragment :
    BaseViewModelFragment<FragmentForgottenPasswordBinding, ForgottenPasswordVM>(
        R.layout.fragment_forgotten_password,
        ForgottenPasswordVM::class
    ) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before either validation map is evaluated, since those maps read these texts
        // from lateinit fields.
        viewModel.setErrorTexts(
            getString(R.string.forgotten_password_mobile_number_error),
            getString(R.string.forgotten_password_maiden_name_error),
        )

        observeLiveData(viewModel.getResetPasswordRequests()) {
            // The directions take the maiden name before the mobile number.
            navigateWithAnim(
                ForgottenPasswordDirections.goToResetPassword(
                    it.maidenName, it.mobileNumber
                )
            )
        }

        observeLiveData(viewModel.getBackEvents()) {
            findNavController().popBackStack()
        }

        observeLiveData(viewModel.getRequestErrors()) {
            showSnackbar(getString(R.string.forgotten_password_request_error), binding.scrollView)
        }
    }
}
