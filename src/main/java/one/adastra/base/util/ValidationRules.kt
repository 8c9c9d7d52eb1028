package one.adastra.base.util

/**
 * The rules under the names the forms use.
 */
typealias ValidationRuleRequired = RequiredFieldValidator

/**
 * Password rule: at least 8 characters with an uppercase letter and a digit.
 */
typealias ValidationRulePassword = PasswordValidator

/**
 * The not-loading rule under the name the forms use, an alias of FalseOrNullValidator.
 */
typealias ValidationRuleNotLoading = FalseOrNullValidator
