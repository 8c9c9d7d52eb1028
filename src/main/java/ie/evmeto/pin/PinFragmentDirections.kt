/*
 * Builds the navigation actions that leave the PIN screen. goToBalances carries no arguments.
 * goToBiometricSetup packs the PinContext into a Bundle under the same "pinContext" key that
 * PinFragmentArgs.fromBundle reads, so the two stay in step only while both use that key.
 */
package ie.evmeto.pin

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tmi.selfcare.R
import ie.evmeto.pin.data.PinContext
import java.io.Serializable

class PinFragmentDirections private constructor() {
    companion object {
        /**
         * ActionOnlyNavDirections has only the action id, so its arguments Bundle is empty.
         */
        fun goToBalances(): NavDirections = ActionOnlyNavDirections(R.id.go_to_balances)

        fun goToBiometricSetup(pinContext: PinContext): NavDirections = GoToBiometricSetup(pinContext)
    }

    public class GoToBiometricSetup(public val pinContext: PinContext) : NavDirections {
        override val actionId = R.id.go_to_biometric_setup

        /**
         * Builds a new Bundle on each access. Parcelable is tried before Serializable, so a type
         * that implements both is stored as a Parcelable.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(PinContext::class.java)) {
                    result.putParcelable("pinContext", this.pinContext as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PinContext::class.java)) {
                    result.putSerializable("pinContext", this.pinContext as Serializable)
                } else {
                    throw UnsupportedOperationException(PinContext::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        /**
         * Equality and hashCode use only pinContext, so two actions with the same context compare
         * equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GoToBiometricSetup) return false

            return pinContext == other.pinContext
        }

        override fun hashCode(): Int{
            return pinContext.hashCode()
        }

        override fun toString(): String{
            return "GoToBiometricSetup(pinContext=" + pinContext + ")"
        }
    }
}
