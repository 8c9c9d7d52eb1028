/*
 * Maps a PinContext to the navigation action that opens the PIN screen with it.
 */
package ie.evmeto.security

import androidx.navigation.NavDirections
import ie.evmeto.AppNavDirections
import ie.evmeto.pin.data.PinContext

class PinNavigation {
    companion object {
        fun directionsFor(pinContext: PinContext) : NavDirections {
            return AppNavDirections.goToPin(pinContext)
        }
    }
}
