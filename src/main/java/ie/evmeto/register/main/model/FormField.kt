/*
 * An abstract list item for one text input of a registration form. validate checks the bound input
 * with the supplied validation function, then writes the outcome to two places: the observable
 * error that the view shows and the valid flag inherited from ValidationItem. It then calls
 * validationPerformedCallback. Each subclass copies the entered value into a RegistrationRequest.
 */
package ie.evmeto.register.main.model

import androidx.databinding.ObservableField
import one.adastra.base.util.ErrorMessage
import one.adastra.base.util.Valid
import one.adastra.base.util.ValidationResult
import one.adastra.base.util.markRequired

/**
 * Abstract form field
 */
abstract class FormField(
    hint: String,
    required: Boolean,
    validationErrorMessage: String,
    private val validationFunction: (String) -> Boolean,
    val inputType: Int = 1,
    val requestFocus: Boolean = false
) : ValidationItem(required, validationErrorMessage) {

    var listener: ConfirmInput? = null

    val input: ObservableField<String> = ObservableField("")
    val hint = if (required) hint.markRequired() else hint
    val error: ObservableField<ValidationResult> = ObservableField(Valid)

    override val viewType: Int get() = 2

    override fun hasSameContent(other: ListItem) =
        other is FormField &&
                input.get() == other.input.get() &&
                hint == other.hint &&
                required == other.required &&
                valid == other.valid

    fun notifyListener() {
        listener?.validate()
    }


    open fun validate(): Boolean {
        // A null input is validated as an empty string, so the validation function always receives
        // a value.
        val value = input.get() ?: ""
        val validatorResult = validationFunction(value)
        error.set(if (!validatorResult) ErrorMessage(validationErrorMessage) else Valid)
        valid = validatorResult
        validationPerformedCallback()
        return validatorResult


    }

    abstract fun applyToRequest(request: RegistrationRequest)
}
