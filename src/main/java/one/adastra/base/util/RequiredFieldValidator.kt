package one.adastra.base.util

import one.adastra.base.AppResources

/**
 * A [ValidationRule] for String fields that:
 *  1) must not be null
 *  2) must not be empty
 *  3) must not be blank (whitespace-only)
 *
 * This ensures the user has actually entered non-whitespace input in a field.
 */
object RequiredFieldValidator : ValidationRule<String?> {

    /**
     * Validates that the given String is not null, not empty, and not blank.
     *
     * @param value The string to check
     * @return `true` if [value] is a non-null, non-empty, non-whitespace string; otherwise `false`.
     */
    override fun validate(value: String?) : Boolean {
        // Whitespace-only input such as "  " fails, so the field must hold at least one visible
        // character.
        return (value != null && value.isNotEmpty() && !value.isBlank())
    }

    override val errorResId: Int
        get() = AppResources.requiredField

}
