/*
 * Form field whose applyToRequest copies the sanitized user input into the request's streetName;
 * it passes true for the base FormField's Boolean constructor argument.
 */
package ie.evmeto.register.main

import ie.evmeto.register.main.model.FormField
import ie.evmeto.register.main.model.RegistrationRequest
import ie.evmeto.utils.sanitize

class AddressLine1Field(label: String, errorMessage: String, validation: (String) -> Boolean) :
    FormField(
        label,
        true,
        errorMessage,
        validation
    ) {
    override fun applyToRequest(registrationRequest: RegistrationRequest) {
        registrationRequest.streetName = input.sanitize()

    }
}
