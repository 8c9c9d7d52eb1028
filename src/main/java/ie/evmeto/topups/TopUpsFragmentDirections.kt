/*
 * Builds the navigation actions that leave the top-up screen. Each action class gives a
 * destination id and packs its fields into a Bundle when arguments is read. Companion factories
 * create the actions. Each class defines equality and hashing from its fields alone, so two
 * actions with equal fields compare equal.
 */
package ie.evmeto.topups

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.tmi.selfcare.R
import ie.evmeto.billing.model.WebPaymentBundle
import java.io.Serializable

class TopUpsFragmentDirections {
	class GoToPaymentAction(
		val paymentParameters: WebPaymentBundle
	) : NavDirections {
		override val actionId: Int get() = R.id.go_to_payment

		override val arguments: Bundle get() {
			val result = Bundle()
			// Parcelable is checked before Serializable, so a type that implements both is stored
			// with putParcelable under the key "paymentParameters".
			if (Parcelable::class.java.isAssignableFrom(WebPaymentBundle::class.java)) {
				result.putParcelable("paymentParameters",
						this.paymentParameters as Parcelable)
			} else if (Serializable::class.java.isAssignableFrom(WebPaymentBundle::class.java)) {
				result.putSerializable("paymentParameters",
						this.paymentParameters as Serializable)
			} else {
				// Reached only when WebPaymentBundle is neither Parcelable nor Serializable, and
				// then reading arguments always throws.
				throw UnsupportedOperationException(
						"${WebPaymentBundle::class.java.name}" + " must implement Parcelable or Serializable or must be an Enum.")
			}
			return result
		}

		/**
		 * Equality needs the exact same runtime class before comparing the bundle. hashCode uses
		 * only that bundle, so equal actions hash equally.
		 */
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other?.javaClass != javaClass) return false

			other as GoToPaymentAction

			if (paymentParameters != other.paymentParameters) return false
			return true
		}

		override fun hashCode(): Int {
			return paymentParameters.hashCode()
		}

		override fun toString(): String {
			return "GoToPayment(paymentParameters=$paymentParameters)"
		}
	}

	class GoToTopUpCompletionAction(
		val isSuccess: Boolean,
		val topUpDate: String
	) : NavDirections {
		override val actionId: Int get() = R.id.go_to_topUp_Completion

		/**
		 * A new Bundle is built on every read, so changes to one returned Bundle do not affect
		 * later reads.
		 */
		override val arguments: Bundle get() {
			val result = Bundle()
			result.putBoolean("isSuccess", this.isSuccess)
			result.putString("topUpDate", this.topUpDate)
			return result
		}

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other?.javaClass != javaClass) return false

			other as GoToTopUpCompletionAction

			if (isSuccess != other.isSuccess) return false
			if (topUpDate != other.topUpDate) return false
			return true
		}

		override fun hashCode(): Int {
			// The flag seeds the hash with 1 for true and 0 for false. It is then multiplied by 31
			// and the date's hash is added. The same date with opposite flags gives hashes that
			// differ by exactly 31.
			var result = if (isSuccess) 1 else 0
			result = 31 * result + topUpDate.hashCode()
			return result
		}

		override fun toString(): String {
			return "GoToTopUpCompletion(isSuccess=$isSuccess, topUpDate=$topUpDate)"
		}
	}

	companion object {
		fun goToPayment(paymentParameters: WebPaymentBundle): NavDirections =
			GoToPaymentAction(paymentParameters)

		fun goToTopUpCompletion(
			isSuccess: Boolean,
			topUpDate: String = ""
		): NavDirections =
			GoToTopUpCompletionAction(isSuccess, topUpDate)
	}
}
