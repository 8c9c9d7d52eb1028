package one.adastra.base.util

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.google.android.material.snackbar.Snackbar

/**
 * Navigates to the specified [direction] in the NavController's current graph if that action
 * is available from the current destination. If the current destination does not have
 * the requested action, nothing happens and `null` is returned.
 *
 * @param direction The directions object indicating the desired navigation target.
 */
fun NavController.navigateIfAvailable(direction: NavDirections): Unit? =
    currentDestination?.getAction(direction.actionId)?.let {
        // Checking the action first avoids IllegalArgumentException when a double tap navigates
        // after the destination has already changed.
        navigate(direction)
    }

/**
 * Runs the given [block] of code only if both [t1] and [t2] are non-null.
 * Returns the result of invoking [block] or `null` if either [t1] or [t2] is null.
 */
inline fun <T1:Any, T2:Any, R: Any> letBoth(t1: T1?, t2: T2?, block: (T1, T2) -> R?) : R? =
    if (t1 != null && t2 != null) {
        // The block may also return null, so null does not prove an argument was null.
        block(t1, t2)
    } else {
        null
    }

fun View.showSnackbar(message: String, duration: Int = Snackbar.LENGTH_LONG): Snackbar {
    val snackbar = Snackbar.make(this, message, duration)
    snackbar.show()
    return snackbar
}
