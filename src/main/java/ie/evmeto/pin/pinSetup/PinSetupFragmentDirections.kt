/*
 * Builds the navigation action to PIN setup and packs the given PinContext into its arguments
 * Bundle under the key "pinContext".
 */
package ie.evmeto.pin.pinSetup

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.tmi.selfcare.R
import ie.evmeto.pin.data.PinContext
import java.io.Serializable

class PinSetupFragmentDirections {
    companion object {
        fun toPinSetup(pinContext: PinContext): NavDirections = GoToPinSetup(pinContext)
    }

    data class GoToPinSetup(val pinContext: PinContext) : NavDirections {
        override val actionId: Int get() = R.id.go_to_pin_setup

        /**
         * A new Bundle is built on every read of arguments.
         */
        override val arguments: Bundle get() =
            Bundle().apply {
                // Parcelable is tested first. PinContext is an enum and so Serializable, which
                // means putSerializable is used. It writes the same key that
                // BiometricSetupFragmentArgs.fromBundle reads.
                if (Parcelable::class.java.isAssignableFrom(PinContext::class.java)) {
                    putParcelable("pinContext", this@GoToPinSetup.pinContext as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PinContext::class.java)) {
                    putSerializable("pinContext", this@GoToPinSetup.pinContext as Serializable)
                } else {
                    throw UnsupportedOperationException(PinContext::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
    }
}
