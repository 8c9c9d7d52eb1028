/*
 * Navigation helpers behind a private constructor, so callers use the companion factories, each of
 * which wraps an action id in ActionOnlyNavDirections without arguments.
 */
package ie.evmeto.register.main

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tmi.selfcare.R

class RegistrationDirections private constructor() {
    companion object {
        fun goToCountySelection(): NavDirections =
                ActionOnlyNavDirections(R.id.go_to_county_selection)

        fun goToRegisterClubcard(): NavDirections =
                ActionOnlyNavDirections(R.id.go_to_register_clubcard)

    }
}
