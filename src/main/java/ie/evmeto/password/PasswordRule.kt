/*
 * Defines three password checks, each pairing a predicate with the string shown for it.
 * PasswordRequirement.check runs a rule's predicate on the input and copies the rule's textRes
 * into the result. Iterating values() yields NUMBER, LENGTH, then UPPERCASE.
 */
package ie.evmeto.password

import androidx.annotation.StringRes
import com.tmi.selfcare.R
import one.adastra.base.util.containsDigit
import one.adastra.base.util.containsUppercase
import java.util.function.Predicate

/**
 * An enum which contains the various password rules with their predicates and respective text.
 *
 */
enum class PasswordRule(
        val predicate: Predicate<String>,
        @StringRes val textRes: Int
) {
        NUMBER(Predicate { hasNumber(it) }, R.string.password_requirement_validation_number),
        LENGTH(Predicate { hasMinLength(it) }, R.string.password_requirement_validation_length),
        UPPERCASE(
                Predicate { hasUppercase(it) },
                R.string.password_requirement_validation_uppercase
        ),
        ;

        companion object {
                private fun hasNumber(input: String): Boolean = containsDigit(input)
                /**
                 * Counts String length in chars, so "Abcdefg1" (8) passes while any 7-character
                 * input fails.
                 */
                private fun hasMinLength(input: String): Boolean = input.length >= 8
                private fun hasUppercase(input: String): Boolean =
                        containsUppercase(input)
        }
}
