/*
 * Form field that writes its sanitized input to the request's addressLineOne and, unlike
 * AddressLine1Field, passes false for the FormField Boolean argument.
 */
package ie.evmeto.register.main

import ie.evmeto.register.main.model.FormField
import ie.evmeto.register.main.model.RegistrationRequest
import ie.evmeto.utils.sanitize

class AddressLine2Field(label: String, errorMessage: String, validation: (String) -> Boolean) :
    FormField(
        label,
        false,
        errorMessage,
        validation
    ) {
    override fun applyToRequest(registrationRequest: RegistrationRequest) {
        registrationRequest.addressLineOne = input.sanitize()
    }
}
