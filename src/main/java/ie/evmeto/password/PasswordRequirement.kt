package ie.evmeto.password

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.tmi.selfcare.R

/**
 * A data class used to track the requirements for the new password
 *
 */
data class PasswordRequirement(
        val isSatisfied: Boolean,
        @StringRes val textRes: Int,
        @DrawableRes val iconRes: Int
) {

        companion object {
                /**
                 * Check if the password meets the given rule
                 *
                 * @param input the password to check
                 * @param property the rule to check against
                 * @return the requirement with its state, text and icon
                 */
                fun check(input: String, property: PasswordRule): PasswordRequirement {
                        // The rule's predicate decides both the satisfied flag and which checkmark
                        // icon is shown.
                        val result = property.predicate.test(input)

                        val icon =
                                if (result) R.drawable.ic_checkmark_primary else R.drawable.ic_checkmark_gray

                        // Text comes from the rule, so one rule maps to exactly one requirement
                        // per check.
                        return PasswordRequirement(
                                isSatisfied = result,
                                textRes = property.textRes,
                                iconRes = icon
                        )
                }

        }
}
