/*
 * Abstract FormField subclass, like AbstractFieldInput but reporting a different fixed view type,
 * and counted as interactive.
 */
package ie.evmeto.register.main.model

abstract class AbstractInput (
    hint: String,
    required: Boolean,
    validationErrorMessage: String,
    validationFunction: (String) -> Boolean
) : FormField(hint, required, validationErrorMessage, validationFunction) {

    override val viewType: Int
        get() = 7

    override fun isInteractive(): Boolean {
        return true
    }
}
