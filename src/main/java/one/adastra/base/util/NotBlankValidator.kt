/*
 * Fails only for non-empty whitespace-only text; null, empty and any text with a non-space
 * character pass.
 */
package one.adastra.base.util

import one.adastra.base.AppResources

object NotBlankValidator : ValidationRule<String?> {
  override val errorResId = AppResources.errorNotBlank
  override fun validate(value: String?): Boolean {
    return value.isNullOrEmpty() || !value.isBlank()
  }
}
