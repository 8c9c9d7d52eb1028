/*
 * SIM PIN field that keeps the caller's inputType, which is numeric with the decimal flag in the
 * MBB full form, and writes its sanitized input to simPin1.
 */
package ie.evmeto.register.main

import ie.evmeto.register.main.model.FormField
import ie.evmeto.register.main.model.RegistrationRequest
import ie.evmeto.utils.sanitize

class SimPinField(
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
        registrationRequest.simPin1 = input.sanitize()

    }
}
