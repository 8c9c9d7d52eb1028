/*
 * Field that extends AbstractFieldInput rather than FormField and, in applyToRequest, stores the
 * sanitized input in the request's county property.
 */
package ie.evmeto.register.main

import ie.evmeto.register.main.model.AbstractFieldInput
import ie.evmeto.register.main.model.RegistrationRequest
import ie.evmeto.utils.sanitize

class CountyField(label: String, errorMessage: String, validation: (String) -> Boolean) :
    AbstractFieldInput(
        label,
        true,
        errorMessage,
        validation
    ) {
    override fun applyToRequest(registrationRequest: RegistrationRequest) {
        registrationRequest.county = input.sanitize()
    }
}
