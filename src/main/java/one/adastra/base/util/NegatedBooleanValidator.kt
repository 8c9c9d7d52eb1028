package one.adastra.base.util

import one.adastra.base.AppResources

/**
 * A [ValidationRule] that checks if the boolean value is false.
 *
 */
object NegatedBooleanValidator : ValidationRule<Boolean> {

    override fun validate(value: Boolean): Boolean {
        // Valid only when the flag is false; true yields invalidInput.
        return !value
    }

    override val errorResId: Int
        get() = AppResources.invalidInput

}
