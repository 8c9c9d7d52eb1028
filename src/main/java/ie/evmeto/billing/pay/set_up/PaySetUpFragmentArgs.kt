/*
 * Carries the due amount passed to the payment setup screen and rebuilds it from a navigation
 * Bundle. Equality, hash and text form depend on dueAmount alone.
 */
package ie.evmeto.billing.pay.set_up

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import java.math.BigDecimal

class PaySetUpFragmentArgs(
  val dueAmount: BigDecimal
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PaySetUpFragmentArgs {
      // Lets the Bundle resolve the stored BigDecimal class when the value is read.
      bundle.classLoader = PaySetUpFragmentArgs::class.java.classLoader
      val __dueAmount : BigDecimal?
      if (bundle.containsKey("dueAmount")) {
        // BigDecimal is Serializable, so this branch always reads the value and the throw below is
        // not reached.
        if (Parcelable::class.java.isAssignableFrom(BigDecimal::class.java) ||
            Serializable::class.java.isAssignableFrom(BigDecimal::class.java)) {
          __dueAmount = bundle.get("dueAmount") as BigDecimal?
        } else {
          throw UnsupportedOperationException(BigDecimal::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__dueAmount == null) {
          throw IllegalArgumentException("Argument \"dueAmount\" is marked as non-null but was passed a null value.")
        }
      } else {
        // A missing key and a stored null both end in IllegalArgumentException.
        throw IllegalArgumentException("Required argument \"dueAmount\" is missing and does not have an android:defaultValue")
      }
      return PaySetUpFragmentArgs(__dueAmount)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PaySetUpFragmentArgs) return false
    // BigDecimal equality includes scale, so arguments of 5.0 and 5.00 are not equal.
    if (dueAmount != other.dueAmount) return false
    return true
  }

  override fun hashCode(): Int {
    return this.dueAmount.hashCode()
  }

  override fun toString(): String =
      """PaySetUpFragmentArgs(dueAmount=$dueAmount)"""
}
