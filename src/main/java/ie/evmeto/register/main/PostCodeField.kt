/*
 * Postal code field that passes false for the Boolean argument, a text keyboard with the
 * postal-address variation, and requestFocus = true by name; applyToRequest writes the sanitized
 * input to postCode.
 */
package ie.evmeto.register.main

import android.text.InputType
import ie.evmeto.register.main.model.FormField
import ie.evmeto.register.main.model.RegistrationRequest
import ie.evmeto.utils.sanitize

class PostCodeField(label: String, errorMessage: String, validation: (String) -> Boolean) :
    FormField(
        label,
        false,
        errorMessage,
        validation,
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS,
        requestFocus = true
    ) {
    override fun applyToRequest(registrationRequest: RegistrationRequest) {
        registrationRequest.postCode = input.sanitize()
    }
}
