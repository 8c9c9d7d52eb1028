/*
 * Typed navigation arguments for the payment screen, rebuilt from a Bundle that must hold a
 * non-null WebPaymentBundle under the key paymentParameters.
 */
package ie.evmeto.billing.pay.web

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import ie.evmeto.billing.model.WebPaymentBundle
import java.io.Serializable

data class WebPaymentFragmentArgs(
  val paymentParameters: WebPaymentBundle
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WebPaymentFragmentArgs {
      // Uses this class's loader so the custom WebPaymentBundle type can be restored from the
      // bundle.
      bundle.classLoader = WebPaymentFragmentArgs::class.java.classLoader
      val __paymentParameters : WebPaymentBundle?
      if (bundle.containsKey("paymentParameters")) {
        // A runtime type check: the stored value is cast only when WebPaymentBundle is Parcelable
        // or Serializable, otherwise UnsupportedOperationException is thrown.
        if (Parcelable::class.java.isAssignableFrom(WebPaymentBundle::class.java) ||
            Serializable::class.java.isAssignableFrom(WebPaymentBundle::class.java)) {
          __paymentParameters = bundle.get("paymentParameters") as WebPaymentBundle?
        } else {
          throw UnsupportedOperationException(WebPaymentBundle::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but null is rejected just like a missing key, because the property
        // is non-null and has no default.
        if (__paymentParameters == null) {
          throw IllegalArgumentException("Argument \"paymentParameters\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"paymentParameters\" is missing and does not have an android:defaultValue")
      }
      return WebPaymentFragmentArgs(__paymentParameters)
    }
  }
}
