/*
 * Builds the navigation action from the payment setup screen to the web payment screen, carrying a
 * WebPaymentBundle. Callers get the action only through goToWebPayment, because the outer
 * constructor and the action type are private.
 */
package ie.evmeto.billing.pay.set_up

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.tmi.selfcare.R
import ie.evmeto.billing.model.WebPaymentBundle
import java.io.Serializable

class PaySetUpFragmentDirections private constructor() {
  private data class GoToWebPayment(
    val paymentParameters: WebPaymentBundle
  ) : NavDirections {
    override val actionId: Int get() = R.id.go_to_web_payment

    /**
     * A new Bundle is built on every read. The payment bundle goes in as a Parcelable when its
     * class implements that interface, otherwise as a Serializable. A class with neither fails
     * with UnsupportedOperationException.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(WebPaymentBundle::class.java)) {
        result.putParcelable("paymentParameters", this.paymentParameters as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(WebPaymentBundle::class.java)) {
        result.putSerializable("paymentParameters", this.paymentParameters as Serializable)
      } else {
        throw
            UnsupportedOperationException(WebPaymentBundle::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    /**
     * Two actions are equal when their payment bundles are equal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoToWebPayment) return false
      if (paymentParameters != other.paymentParameters) return false
      return true
    }

    override fun hashCode(): Int {
      return this.paymentParameters.hashCode()
    }

    override fun toString(): String =
        """GoToWebPayment(paymentParameters=${paymentParameters})"""
  }

  companion object {
    fun goToWebPayment(paymentParameters: WebPaymentBundle): NavDirections =
        GoToWebPayment(paymentParameters)
  }
}
