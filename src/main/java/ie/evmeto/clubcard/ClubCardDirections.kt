/*
 * Builds the argument-free navigation action that opens the club card edit screen.
 */
package ie.evmeto.clubcard

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tmi.selfcare.R

class ClubCardDirections private constructor() {
    companion object {
        fun toClubCardEdit(): NavDirections = ActionOnlyNavDirections(R.id.go_to_clubcard_edit)
    }
}
