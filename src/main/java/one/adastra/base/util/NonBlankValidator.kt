package one.adastra.base.util

import one.adastra.base.AppResources

/**
 * Validation rule for ensuring a string is truly "non-blank"
 */
object NonBlankValidator : ValidationRule<String?> {

    /**
     * isBlank already covers empty strings, so null, "" and "   " all fail.
     */
    override fun validate(value: String?): Boolean {
        return (value != null && value.isNotEmpty() && !value.isBlank())
    }

    override val errorResId: Int
        get() = AppResources.nonBlank

}
