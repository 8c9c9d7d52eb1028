package one.adastra.base.util

import one.adastra.base.AppResources

/**
 * A ValidationRule requiring at least 8 characters that also passes
 * [containsUppercase] and [containsDigit].
 */
object PasswordValidator : ValidationRule<String?> {

    /**
     * Checks password-style rules: at least 8 characters, an uppercase
     * letter and a digit; null fails.
     */
    override fun validate(value: String?): Boolean {
        // Null fails before any helper runs, so the helpers never see null; the length check comes
        // first.
        return value != null && hasMinLength(value, 8)
                && containsUppercase(value)
                && containsDigit(value)
    }

    override val errorResId: Int
        get() = AppResources.invalidPassword
}
