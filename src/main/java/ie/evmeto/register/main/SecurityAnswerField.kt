/*
 * Security answer input built on PasswordInput, which also receives the hide and show button
 * string resources; applyToRequest stores the sanitized answer in securityQuestionPassword.
 */
package ie.evmeto.register.main

import com.tmi.selfcare.R
import ie.evmeto.register.main.model.PasswordInput
import ie.evmeto.register.main.model.RegistrationRequest
import ie.evmeto.utils.sanitize

class SecurityAnswerField(label: String, errorMessage: String, validation: (String) -> Boolean) :
    PasswordInput(
        label,
        true,
        errorMessage,
        validation,
        R.string.button_hide_password,
        R.string.button_show_password
    ) {
        override fun applyToRequest(registrationRequest: RegistrationRequest) {
            registrationRequest.securityQuestionPassword = input.sanitize()

    }
}
