/*
 * Failure result holding literal message text, compared by value so two instances with equal texts
 * are equal.
 */
package one.adastra.base.util

class ErrorMessage(val message: String) : ValidationResult() {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ErrorMessage) return false
    if (message != other.message) return false
    return true
  }

  override fun hashCode(): Int {
    return message.hashCode()
  }
}
