package one.adastra.base.util

import one.adastra.base.AppResources

/**
 * A reusable [ValidationRule] that ensures the provided [String] consists of digits ONLY.
 *
 * This validator checks:
 * 1. Not null
 * 2. Not empty or blank
 * 3. Contains only digits (no letters or special characters)
 *
 */
object DigitsOnlyValidator : ValidationRule<String?> {

    /**
     * Validates that the given string is not null, not blank, and solely composed of digits.
     *
     * - Returns `false` if [value] is null.
     * - Returns `false` if [value] is empty or only whitespace.
     * - Returns `false` if there is at least one character that is not a digit.
     * - Returns `true` if all characters are digits.
     *
     * @param value the string to check
     * @return `true` if the string has 1 or more digits and contains no other characters; otherwise `false`.
     */
    override fun validate(value: String?): Boolean {
        // Blank input returns false before the digit check, so "" is not vacuously all digits.
        if (value == null || value.isEmpty() || value.isBlank()) {
            return false
        }
        val digitsOnly = buildString {
            for (char in value) {
                // isDigit accepts any Unicode digit, such as Arabic-Indic numerals, not only 0-9.
                if (char.isDigit()) {
                    append(char)
                }
            }
        }
        // Equal lengths mean no character was dropped; "12a3" keeps 3 of 4 and fails.
        return digitsOnly.length == value.length
    }

    override val errorResId: Int
        get() = AppResources.digitsOnly

}
