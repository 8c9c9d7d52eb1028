/*
 * Email form field that forwards the caller's keyboard inputType to FormField as the fifth
 * argument and writes the sanitized input to the request's email.
 */
package ie.evmeto.register.main

import ie.evmeto.register.main.model.FormField
import ie.evmeto.register.main.model.RegistrationRequest
import ie.evmeto.utils.sanitize

class EmailField(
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
        registrationRequest.email = input.sanitize()
    }
}
