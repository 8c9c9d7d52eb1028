/*
 * Supplies the single argument-free navigation action that leads from the third move-number screen
 * to the fourth.
 */
package ie.evmeto.movenumber.step3

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tmi.selfcare.R

class MoveNumberStep3Directions
{
    companion object
    {
        fun moveNumber4Action(): NavDirections =
            ActionOnlyNavDirections(R.id.go_to_move_number4)
    }
}
