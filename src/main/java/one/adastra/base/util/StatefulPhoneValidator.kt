package one.adastra.base.util

import android.text.TextUtils
import android.util.Patterns
import one.adastra.base.AppResources

/**
 *
 * A [ValidationRule] that checks if a given String is a valid phone number using
 * Android's [Patterns.PHONE]. This validator stores the most recent error resource ID,
 * so you can distinguish between an empty string vs. an invalid phone format.
 *
 * **Important:** Because it tracks state in [errorResId], each new validation call
 * overrides the prior error resource ID. Do not reuse this instance for multiple fields
 * if you need them to track their own error messages.
 *
 */
class StatefulPhoneValidator : ValidationRule<String?> {

    override var errorResId: Int = AppResources.requiredField

    override fun validate(value: String?): Boolean {
        // Null or empty never matches, so it counts as missing, not malformed.
        val isValidFormat =  value != null && Patterns.PHONE.matcher(value).matches()
        // A valid value also resets errorResId, so a stale invalidInput does not linger after
        // correction.
        errorResId = if (TextUtils.isEmpty(value) || isValidFormat) {
            AppResources.requiredField
        } else {
            AppResources.invalidInput
        }
        return isValidFormat
    }

}
