/*
 * Maps each role the base library reports to a string resource id, several roles to the same one.
 */
package one.adastra.base

import com.tmi.selfcare.R

/**
 * String resources the base library shows, by role.
 */
object AppResources {
  val networkError = R.string.error_network
  val httpError = R.string.error_http
  val unexpectedError = R.string.unexpected_error
  val digitsOnly = R.string.error_digits_only
  val invalidPassword = R.string.error_invalid_password
  val errorInvalidEmail = R.string.error_invalid_email
  val errorRequired = R.string.error_required_field
  val errorInvalidIdCard = R.string.error_invalid_id_card
  val invalidInput = R.string.error_invalid_input
  /**
   * nonBlank, errorNotBlank and requiredField equal errorRequired; changing one id here leaves the
   * others on the old string.
   */
  val nonBlank = R.string.error_required_field
  val errorNotBlank = R.string.error_required_field
  val requiredField = R.string.error_required_field
  val errorMismatch = R.string.error_mismatch
  val productPriceFormat = R.string.format_product_price
}
