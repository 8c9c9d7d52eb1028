/*
 * Wraps the two navigation actions this screen uses, edit and clubcard, as argument-free
 * NavDirections built from action ids.
 */
package ie.evmeto.personaldetails

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tmi.selfcare.R

class PersonalDetailsDirections {
    companion object {
        fun editDirections(): NavDirections =
            ActionOnlyNavDirections(R.id.go_to_edit)

        fun clubcardDirections(): NavDirections =
            ActionOnlyNavDirections(R.id.go_to_clubcard)
    }
}
