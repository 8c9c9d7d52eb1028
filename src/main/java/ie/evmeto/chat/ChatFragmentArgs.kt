/*
 * Reads this screen's navigation arguments from a Bundle.
 */
package ie.evmeto.chat

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChatFragmentArgs(
    val navigateToBalances: Boolean = false
) :
    NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChatFragmentArgs {
            bundle.classLoader = ChatFragmentArgs::class.java.classLoader
            return ChatFragmentArgs(
                navigateToBalances = if (bundle.containsKey("navigateToBalances")) {
                    bundle.getBoolean("navigateToBalances")
                } else {
                    false
                }
            )
        }
    }
}
