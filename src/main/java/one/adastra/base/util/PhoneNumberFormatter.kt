package one.adastra.base.util

import android.text.Editable
import android.text.TextWatcher

/**
 * Formats a phone number while it is typed: whitespace is dropped and one space follows the
 * three-digit prefix, for example "0871234567" shows as "087 1234567".
 */
class PhoneNumberFormatter : TextWatcher {

    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // Replacing the text calls this watcher again, so that nested call is skipped.
        if (formatting || s == null) return
        // Only whitespace is removed; other characters such as dashes stay in the text.
        val digits = s.toString().replace("\\s".toRegex(), "")
        // Three characters or fewer get no space, for example "087" stays "087".
        val formatted = if (digits.length > 3) "${digits.substring(0, 3)} ${digits.substring(3)}" else digits
        // Already formatted text is left alone, so the replace and the nested call happen only on
        // a real change.
        if (formatted != s.toString()) {
            formatting = true
            s.replace(0, s.length, formatted)
            formatting = false
        }
    }
}
