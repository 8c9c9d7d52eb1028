/*
 * Club card entry step of the registration flow. The base fragment draws a single input screen
 * from the resource overrides, and this class connects it to a RegistrationDataHolderVM scoped to
 * the navigation graph. When the view is created, the shared params, the request and the
 * previously typed number seed RegisterClubCardVM, and on pause the typed text is saved back.
 * Events from the view model then navigate to marketing preferences or to registration completion,
 * or show a snackbar.
 */
package ie.evmeto.register.clubcard

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.navigation.navGraphViewModels
import com.tmi.selfcare.R
import ie.evmeto.databinding.RegistrationBindingBase
import ie.evmeto.register.RegistrationDataHolderVM
import ie.evmeto.register.introduction.base.BaseRegistrationInitFragment

class RegisterClubCardFragment : BaseRegistrationInitFragment<RegistrationBindingBase, RegisterClubCardVM>(
    viewModelClass = RegisterClubCardVM::class
) {
    /**
     * Scoped to the registration_navigation graph, so every screen in the flow shares this
     * instance until the graph leaves the back stack.
     */
    private val dataHolderVM by navGraphViewModels<RegistrationDataHolderVM>(navGraphId = R.id.registration_navigation)

    override val titleRes: Int get() = R.string.register_clubcard_title

    override val subtitleRes: Int? get() = null

    override val inputType: Int get() = InputType.TYPE_CLASS_NUMBER

    override val buttonTextRes: Int get() = R.string.register_next

    override val hintRes: Int get() = R.string.clubcard_edit_add_number_label

    override val errorMessageRes: Int get() = R.string.register_generic_error

    override val furtherInfoRes: Int? get() = R.string.register_clubcard_subtitle

    override fun onPause() {
        super.onPause()
        // Saving on pause lets onViewCreated refill the field when the user comes back to this
        // screen.
        dataHolderVM.phoneNumber.value = binding.phoneEditText.text?.toString()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On first entry params and request may be null, while phoneNumber starts as the empty
        // string.
        viewModel.setRegistrationData(
            registrationParams = dataHolderVM.registrationParams.value,
            registrationRequest = dataHolderVM.registrationRequest.value,
            initialClubCard = dataHolderVM.phoneNumber.value
        )
        observeViewModel()
    }

    private fun observeViewModel() {
        observeLiveData(viewModel.invalidInputEvent) {
            showSnackbarRes(R.string.unexpected_error, binding.scrollView)
        }
        observeLiveData(viewModel.msisdnSuccessEvent) { phoneNumber ->
            navigateWithAnim(RegisterClubCardDirections.goToRegisterMarketingPreferences(phoneNumber))
        }
        // The error path still goes to the completed screen and passes the
        // no-marketing-preferences text as its first argument.
        observeLiveData(viewModel.msisdnErrorEvent) { msisdn ->
            val passcodeField = getString(R.string.register_success_no_marketing_preferences)
            navigateWithAnim(RegisterClubCardDirections.goToRegistrationCompleted(passcodeField, msisdn))
        }
        observeLiveData(viewModel.clubcardErrorLiveData) { errorResponse ->
            val error = if (errorResponse.errorMessage == getString(R.string.register_email_already_registered_beckend)) {
                getString(R.string.register_email_already_registered)
            } else {
                errorResponse.errorMessage
            }

            showSnackbar(error, binding.scrollView)
        }
    }
}
