/*
 * Form field for the first name: the keyboard inputType comes from the caller and is forwarded to
 * FormField, and applyToRequest sets firstName to the sanitized input.
 */
package ie.evmeto.register.main

import ie.evmeto.register.main.model.FormField
import ie.evmeto.register.main.model.RegistrationRequest
import ie.evmeto.utils.sanitize

class FirstNameField(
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
        registrationRequest.firstName = input.sanitize()
    }
}
