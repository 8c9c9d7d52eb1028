/*
 * Base for form inputs that hands its hint, required flag, error message and validator to
 * FormField, fixes its view type and marks itself interactive.
 */
package ie.evmeto.register.main.model

abstract class AbstractFieldInput(
    hint: String,
    required: Boolean,
    validationErrorMessage: String,
    validationFunction: (String) -> Boolean
) : FormField(hint, required, validationErrorMessage, validationFunction) {

    override val viewType: Int
        get() = 6

    override fun isInteractive(): Boolean {
        return true
    }
}
