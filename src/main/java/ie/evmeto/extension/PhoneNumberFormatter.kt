/*
 * Converts phone numbers between the 353 country-code form and the local 0 form.
 */
package ie.evmeto.extension

fun String.removeWhitespace(): String {
    return replace("\\s".toRegex(), "")
}

fun String.formatPhoneNumber(): String {
    val digits = toLocalNumber()
    return "${digits.substring(0, 3)} ${digits.substring(3, digits.length)}"
}

/**
 * E.g. 0871234567 and +353871234567 both become 353871234567, and 871234567 gains the prefix; any
 * other input is returned unchanged.
 */
fun String.normalizeIrishNumber(): String {
    val replacementRange = when {
        startsWith("0") -> 0..0
        startsWith("+0") -> 0..1
        startsWith("+353") -> 0..3
        startsWith("8") -> return "353$this"
        else -> return this
    }

    return replaceRange(replacementRange, "353")
}

fun String.toLocalNumber(): String {
    return if (startsWith("353")) {
        replaceRange(0..2, "0")
    } else {
        this
    }
}
