package ie.evmeto.utils

import androidx.annotation.IdRes
import com.tmi.selfcare.R

/**
 * Navigation destinations reached by id rather than through a generated action.
 */
enum class Destination(@IdRes val id: Int) {
    /**
     * The id must name a destination in the app's navigation graph.
     */
    COUNTY_SELECTION(R.id.countySelectionDialogFragment)
}
