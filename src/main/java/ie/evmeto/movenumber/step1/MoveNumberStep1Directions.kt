/*
 * Wraps navigation action ids in NavDirections that carry no arguments, so step 1 can move to step
 * 2, 5 or 6. The private constructor leaves only the companion functions to call.
 */
package ie.evmeto.movenumber.step1

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tmi.selfcare.R

class MoveNumberStep1Directions private constructor() {
    companion object {
        fun toStep2(): NavDirections = ActionOnlyNavDirections(R.id.go_to_move_number2)
        fun toStep5(): NavDirections = ActionOnlyNavDirections(R.id.go_to_move_number5)
        fun toStep6(): NavDirections = ActionOnlyNavDirections(R.id.go_to_move_number6)
    }
}
