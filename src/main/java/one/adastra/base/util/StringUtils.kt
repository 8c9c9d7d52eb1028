/*
 * Null-tolerant string checks plus Base64 and HTML decoding helpers.
 */
package one.adastra.base.util

import android.text.Spanned
import android.util.Base64
import androidx.core.text.HtmlCompat
import java.util.Locale
import java.util.regex.Pattern

fun containsDigit(s: String?): Boolean {
  if (s != null) {
    // Any ASCII digit anywhere matches, e.g. "a1b".
    val p = Pattern.compile("([0-9])")
    val m = p.matcher(s)
    return m.find()
  }
  return false
}

fun containsUppercase(s: String?): Boolean {
  // True when lowercasing in the default locale changes the text, e.g. "aB" but not "ab" or "12".
  return s != null && s != s.lowercase(Locale.getDefault())
}

fun String.decodeBase64(): String {
  return String(Base64.decode(this, Base64.DEFAULT), charset("UTF-8"))
}

fun hasMinLength(s: String?, length: Int): Boolean {
  return s != null && s.length >= length
}

fun String.fromHtmlCompat(flag: Int = HtmlCompat.FROM_HTML_MODE_LEGACY): Spanned {
  return HtmlCompat.fromHtml(this, flag)
}
