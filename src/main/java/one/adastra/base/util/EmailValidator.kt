/*
 * Accepts null or empty input and otherwise requires a full match of Android's email address
 * pattern.
 */
package one.adastra.base.util

import android.util.Patterns
import one.adastra.base.AppResources

object EmailValidator : ValidationRule<String?> {
  override val errorResId = AppResources.errorInvalidEmail
  override fun validate(value: String?): Boolean {
    return value.isNullOrEmpty() || Patterns.EMAIL_ADDRESS.matcher(value).matches()
  }
}
