/*
 * Accepts a value only when it is non-empty and the whole string matches Patterns.EMAIL_ADDRESS.
 */
package ie.evmeto.register.main

import android.text.TextUtils
import android.util.Patterns

object EmailValidator : (String) -> Boolean {
    override fun invoke(value: String): Boolean {
        return !TextUtils.isEmpty(value) && Patterns.EMAIL_ADDRESS.matcher(value).matches()
    }
}
