/*
 * Field built on AbstractInput that stores its sanitized text as the request's dateOfBirth string;
 * no date parsing or age check happens here.
 */
package ie.evmeto.register.main

import ie.evmeto.register.main.model.AbstractInput
import ie.evmeto.register.main.model.RegistrationRequest
import ie.evmeto.utils.sanitize

class DateOfBirthField(label: String, errorMessage: String, validation: (String) -> Boolean) :
    AbstractInput(
        label,
        true,
        errorMessage,
        validation
    ) {
    override fun applyToRequest(registrationRequest: RegistrationRequest) {
        registrationRequest.dateOfBirth = input.sanitize()
    }
}
