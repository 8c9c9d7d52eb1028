/*
 * Returns the receiver followed by a space and an asterisk, for example "Name" becomes "Name *".
 */
package one.adastra.base.util

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan

fun CharSequence.markRequired(): String {
  val result = SpannableStringBuilder()
  result.append(this)
  val asterisk = ForegroundColorSpan(Color.RED)
  // start marks where the marker begins, so the span covers only the two appended characters, e.g.
  // 4 to 6 for "Name".
  val start = result.length
  result.append(" *")
  result.setSpan(asterisk, start, result.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
  return SpannedString(result).toString()
}
