/*
 * Rule that passes only when the value is null or false; true fails.
 */
package one.adastra.base.util

import one.adastra.base.AppResources

object FalseOrNullValidator : ValidationRule<Boolean?> {
  override val errorResId = AppResources.errorRequired
  override fun validate(value: Boolean?): Boolean {
    return value == null || value == false
  }
}
