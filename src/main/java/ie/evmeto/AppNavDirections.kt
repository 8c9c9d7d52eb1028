/*
 * Builds the navigation actions for the chat and PIN destinations. The companion factories wrap
 * each argument in a NavDirections object. Each object carries a fixed action id and packs its
 * single argument into a Bundle under a fixed key whenever arguments is read.
 */
package ie.evmeto

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.tmi.selfcare.R
import ie.evmeto.pin.data.PinContext
import java.io.Serializable

/**
 * The private constructor means this class is only a namespace, and callers go through the
 * companion factories.
 */
class AppNavDirections private constructor() {
    companion object {
        /**
         * The flag defaults to false, so a plain goToChat() yields a Bundle with
         * navigateToBalances set to false.
         */
        public fun goToChat(navigateToBalances: Boolean = false): NavDirections =
            GoToChatDirections(navigateToBalances)

        public fun goToPin(pinContext: PinContext): NavDirections =
            GoToPinDirections(pinContext)
    }

    class GoToChatDirections @JvmOverloads internal constructor(
        public val navigateToBalances: Boolean = false
    ) : NavDirections {
        override public val actionId: Int = R.id.go_to_chat

        /**
         * A new Bundle is built on every read, so changes made to a returned Bundle are not kept
         * by this object.
         */
        override public val arguments: Bundle
            get() {
                val __result = Bundle()
                __result.putBoolean("navigateToBalances", this.navigateToBalances)
                return __result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class != other::class) return false

            other as GoToChatDirections

            if (this.navigateToBalances != other.navigateToBalances) return false

            return true
        }

        override fun hashCode(): Int {
            // Maps true to 1 and false to 0, which matches equals comparing only this flag.
            return if (navigateToBalances) 1 else 0
        }

        override fun toString(): String {
            return "GoToChat(navigateToBalances=$navigateToBalances)"
        }
    }

    class GoToPinDirections internal constructor(
        public val pinContext: PinContext
    ) : NavDirections {
        override public val actionId: Int = R.id.go_to_pin

        override public val arguments: Bundle
            get() {
                val __result = Bundle()
                // The check runs on the declared class PinContext, not on the runtime instance.
                // Parcelable wins when both interfaces apply. If neither applies, every read of
                // arguments throws UnsupportedOperationException, not only the first.
                if (Parcelable::class.java.isAssignableFrom(PinContext::class.java)) {
                    __result.putParcelable("pinContext", this.pinContext as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PinContext::class.java)) {
                    __result.putSerializable("pinContext", this.pinContext as Serializable)
                } else {
                    throw UnsupportedOperationException(PinContext::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return __result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class != other::class) return false

            other as GoToPinDirections

            if (this.pinContext !== other.pinContext) return false

            return true
        }

        override fun hashCode(): Int {
            return pinContext.hashCode()
        }

        override fun toString(): String {
            return "GoToPin(pinContext=$pinContext)"
        }
    }
}
