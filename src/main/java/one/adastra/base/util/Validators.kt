/*
 * Turns comparisons, rules and conditions into a ValidationResult, yielding Valid on success and
 * an ErrorResource or ErrorMessage on failure.
 */
package one.adastra.base.util

import one.adastra.base.AppResources

fun validateMatch(first: String?, second: String?): ValidationResult {
  // Two nulls count as a match and yield Valid.
  return if (first == second) {
    Valid
  } else {
    ErrorResource(AppResources.errorMismatch)
  }
}

fun <T> validateWith(value: T, validationRule: ValidationRule<T>): ValidationResult {
  return if (validationRule.validate(value)) {
    Valid
  } else {
    ErrorResource(validationRule.errorResId)
  }
}

fun validateCondition(condition: Boolean, errorMessage: String): ValidationResult {
  return if (condition) Valid else ErrorMessage(errorMessage)
}
