/*
 * Describes one option in the filter sheet, a filter type plus a selected flag, and derives its
 * title, icon and selection-mark resources from those two values. Equality and hash cover both
 * fields, so the diff callback sees a selection change as changed content.
 */
package ie.evmeto.myusage.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.tmi.selfcare.R

class FilterItem(val filterType: FilterType, val isSelected: Boolean) {
    /**
     * Both when expressions over filterType have no else branch, so adding a FilterType requires a
     * new branch in each.
     */
    @get:StringRes val titleRes: Int
        get() = when (filterType) {
            FilterType.ALL -> R.string.my_usage_filter_title_all
            FilterType.DATA -> R.string.my_usage_filter_title_data
            FilterType.SMS -> R.string.my_usage_filter_title_sms
            FilterType.MMS -> R.string.my_usage_filter_title_mms
            FilterType.VOICE -> R.string.my_usage_filter_title_voice
            FilterType.PAID -> R.string.my_usage_filter_title_paid
        }

    @get:DrawableRes val iconRes: Int
        get() = when (filterType) {
            // ALL and PAID share one icon, so only the title tells them apart.
            FilterType.ALL, FilterType.PAID -> R.drawable.ic_my_usage_filter_all
            FilterType.DATA -> R.drawable.ic_my_usage_data
            FilterType.SMS -> R.drawable.ic_my_usage_sms
            FilterType.MMS -> R.drawable.ic_my_usage_mms
            FilterType.VOICE -> R.drawable.ic_my_usage_voice
        }

    @get:DrawableRes val selectionIconRes: Int
        get() = when (isSelected) {
            true -> R.drawable.ic_my_usages_filter_selected
            false -> R.drawable.ic_my_usages_filter_not_selected
        }

    override fun toString(): String {
        return "FilterBottomSheet(filterType=$filterType, isSelected=$isSelected)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterItem) return false

        if (filterType != other.filterType) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = filterType.hashCode()
        // The hash folds in the selection flag as 1 or 0, keeping it in step with equals.
        result = 31 * result + if (isSelected) 1 else 0
        return result
    }
}
