/*
 * Exception with no message or cause; callers can tell it apart only by its class.
 */
package ie.evmeto.register.introduction.model

class PasscodeValidationException : Exception() {

}
