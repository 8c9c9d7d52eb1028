/*
 * Closed base of Valid, ErrorMessage and ErrorResource validation outcomes.
 */
package one.adastra.base.util

sealed class ValidationResult
