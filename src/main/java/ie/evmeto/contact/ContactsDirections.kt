/*
 * Builds the navigation action from the contacts screen to chat, carrying one boolean argument;
 * callers use the companion factory rather than the constructor.
 */
package ie.evmeto.contact

import android.os.Bundle
import androidx.navigation.NavDirections
import com.tmi.selfcare.R

class ContactsDirections {
    data class GoToChat(
        val navigateToBalances: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.go_to_chat

        override val arguments: Bundle
            get() = Bundle().apply {
                // A fresh Bundle is built on each read of arguments.
                putBoolean("navigateToBalances", navigateToBalances)
            }
    }

    companion object {
        fun goToChat(
            navigateToBalances: Boolean = false
        ): NavDirections = GoToChat(navigateToBalances)
    }
}
