/*
 * Picks the roaming guide's button label from two bound flags.
 */
@file:JvmName("RoamingGuideBindingAdapter")

package ie.evmeto.binding

import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.tmi.selfcare.R

@BindingAdapter("isLastPageVisible", "showNeedMoreHelpButton")
fun TextView.setRoamingGuideButtonText(
    isLastPageVisible: Boolean,
    showNeedMoreHelpButton: Boolean
) {
    setText(
        context.getString(
            when {
                // Order matters: the last page wins over the help flag, so both true shows the
                // last-page label, and neither true shows the next-page label.
                isLastPageVisible -> R.string.roaming_guide_button_last_page
                showNeedMoreHelpButton -> R.string.roaming_guid_need_more_help
                else -> R.string.roaming_guide_button_next_page
            }
        )
    )
}
