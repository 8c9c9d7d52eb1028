/*
 * Passes a non-null string that DigitsOnlyValidator accepts and that is exactly 18 characters
 * long; null fails.
 */
package one.adastra.base.util

import one.adastra.base.AppResources

object IdCardValidator : ValidationRule<String?> {
  override val errorResId = AppResources.errorInvalidIdCard
  override fun validate(value: String?): Boolean {
    return value != null && validateWith(value, DigitsOnlyValidator) == Valid && value.length == 18
  }
}
