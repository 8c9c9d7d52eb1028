/*
 * Supplies the navigation action from step 2 to step 3, which carries no arguments.
 */
package ie.evmeto.movenumber.step2

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tmi.selfcare.R

class MoveNumberStep2Directions private constructor() {
    companion object {
        fun toStep3(): NavDirections = ActionOnlyNavDirections(R.id.go_to_move_number3)
    }
}
