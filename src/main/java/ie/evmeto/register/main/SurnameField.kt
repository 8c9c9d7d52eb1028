/*
 * Form field that passes the caller's inputType through to FormField and, in applyToRequest,
 * stores the sanitized input as the request's lastName.
 */
package ie.evmeto.register.main

import ie.evmeto.register.main.model.FormField
import ie.evmeto.register.main.model.RegistrationRequest
import ie.evmeto.utils.sanitize

class SurnameField(
    inputType: Int,
    label: String,
    errorMessage: String,
    validation: (String) -> Boolean,
) : FormField(
    label,
    true,
    errorMessage,
    validation,
    inputType
) {

    override fun applyToRequest(registrationRequest: RegistrationRequest) {
        registrationRequest.lastName = input.sanitize()

    }
}
