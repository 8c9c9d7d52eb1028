/*
 * Accepts a string unless TextUtils.isEmpty reports it as empty.
 */
package ie.evmeto.register.main

import android.text.TextUtils

object NonEmptyValidator : (String) -> Boolean {
    override fun invoke(value: String): Boolean {
        return !TextUtils.isEmpty(value)
    }
}
