/*
 * Form field that maps the sanitized input onto the request's city property, constructed with true
 * for the FormField Boolean argument.
 */
package ie.evmeto.register.main

import ie.evmeto.register.main.model.FormField
import ie.evmeto.register.main.model.RegistrationRequest
import ie.evmeto.utils.sanitize

class CityField(label: String, errorMessage: String, validation: (String) -> Boolean) :
    FormField(
        label,
        true,
        errorMessage,
        validation
    ) {
    override fun applyToRequest(registrationRequest: RegistrationRequest) {
        registrationRequest.city = input.sanitize()
    }
}
