package one.adastra.base.util

import android.util.Patterns
import one.adastra.base.AppResources

/**
 * ValidationRule for checking if the string is a valid phone number
 *
 */
object PhoneValidator : ValidationRule<String?> {
    /**
     * Null fails; Patterns.PHONE accepts digits with separators such as spaces, dashes and
     * parentheses.
     */
    override fun validate(value: String?): Boolean {
        return value != null && Patterns.PHONE.matcher(value).matches()
    }

    override val errorResId: Int
        get() = AppResources.invalidInput
}
