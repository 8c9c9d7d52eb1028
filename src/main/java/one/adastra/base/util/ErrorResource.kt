/*
 * Failure result holding a string resource id, compared by value; the id itself serves as hash
 * code, so equal ids hash alike.
 */
package one.adastra.base.util

import androidx.annotation.StringRes

class ErrorResource(@StringRes val resId: Int) : ValidationResult() {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ErrorResource) return false

    if (resId != other.resId) return false

    return true
  }

  override fun hashCode(): Int {
    return resId
  }
}
