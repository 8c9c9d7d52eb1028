/*
 * Form field that must repeat another field's value. validate runs the base check, compares with
 * inputToConfirm, publishes one error (base failure takes precedence over mismatch), stores
 * validity and fires the callback.
 */
package ie.evmeto.register.main.model

import one.adastra.base.util.ErrorMessage
import one.adastra.base.util.Valid

class ConfirmInput(
    hint: String,
    required: Boolean,
    validationFunction: (String) -> Boolean,
    validationErrorMessage: String,
    val confirmationErrorMessage: String,
    inputType: Int
) : FormField(hint, required, validationErrorMessage, validationFunction, inputType) {

    override fun applyToRequest(registrationRequest: RegistrationRequest) {}

    /**
     * Must be assigned before validate runs, because validate reads its input and an unset
     * lateinit throws.
     */
    lateinit var inputToConfirm: FormField

    override fun validate(): Boolean {
        val valid = super.validate()
        // Both sides are trimmed, so "abc " matches "abc", and two null inputs count as equal.
        val isConfirmed = input.get()?.trim() == (inputToConfirm.input.get() as String?)?.trim()

        val errorValidationResult =
            when {
                valid.not() -> ErrorMessage(validationErrorMessage)
                isConfirmed.not() -> ErrorMessage(confirmationErrorMessage)
                else -> Valid
            }
        error.set(errorValidationResult)

        this.valid = valid && isConfirmed
        validationPerformedCallback.invoke()

        return valid && isConfirmed
    }
}
