/*
 * Renders a mixed list of usage records and a loading placeholder, picking a holder by each item's
 * viewType and using ListItemDiffCallback for updates. Usage rows take their title and amount text
 * from the usage type. Data amounts are formatted as file sizes, SMS and MMS counts go into string
 * templates, and call durations in seconds become minute and second phrases through
 * DurationFormatter.
 */
package ie.evmeto.myusage.adapter

import android.text.format.Formatter
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.tmi.selfcare.R
import ie.evmeto.databinding.MyUsageBindingBase
import ie.evmeto.myusage.model.ListItem
import ie.evmeto.myusage.model.ListItemDiffCallback
import ie.evmeto.myusage.model.LoadingItem
import ie.evmeto.myusage.model.UsageItem
import ie.evmeto.myusage.model.UsageType
import one.adastra.base.adapter.BindingListAdapter
import one.adastra.base.adapter.BindingViewHolder
import java.util.concurrent.TimeUnit

class UsageAdapter : BindingListAdapter<ListItem>(R.layout.item_my_usage, ListItemDiffCallback) {

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ListItem> {
        // The values 2 and 1 match LoadingItem.viewType and UsageItem.viewType, and any other
        // value throws. The holders are typed to the subtypes, so the result is cast unchecked to
        // the ListItem holder type.
        return when (viewType) {
            2 -> LoadingViewHolder(getViewDataBinding(parent, R.layout.item_loading))
            1 -> UsageViewHolder(getViewDataBinding<ViewDataBinding>(parent, R.layout.item_my_usage) as MyUsageBindingBase)
            else -> throw IllegalArgumentException("Unsupported item view type!")
        } as BindingViewHolder<ListItem>
    }

    override fun getItemViewType(position: Int) = getItem(position).viewType

    inner class UsageViewHolder(override val binding: MyUsageBindingBase) : BindingViewHolder<UsageItem>(binding) {

        override fun bind(data: UsageItem) {
            super.bind(data)
            // Data rows show a fixed data title. Every other type, NONE included, shows the
            // dialled number, which may be null.
            binding.usageDateText.text = when (data.usageType) {
                UsageType.D, UsageType.DR -> getString(R.string.my_usage_data_title)
                else -> data.dialedNumber
            }

            binding.usageUnitText.text = when (data.usageType) {
                UsageType.D, UsageType.DR -> Formatter.formatFileSize(context, data.duration?.toLongOrNull() ?: 0)

                UsageType.T, UsageType.TR -> getFormattedString(R.string.my_usage_sms_consumption, data.duration.orEmpty())
                UsageType.M, UsageType.MR -> getFormattedString(R.string.my_usage_mms_consumption, data.duration.orEmpty())
                // Call durations are in seconds, and null or unparsable text counts as 0. NONE
                // falls to the else branch, which sets null text.
                UsageType.C, UsageType.CR -> DurationFormatter().formatDuration(data.duration.orEmpty().toLongOrNull() ?: 0)
                else -> null
            }
        }

        inner class DurationFormatter {
            /**
             * Splits the seconds into whole minutes and leftover seconds, drops leading zero parts
             * and joins the rest with a space. For example, 125 gives 2 minutes and 5 seconds, 45
             * gives only seconds, 120 keeps a zero-seconds part, and 0 drops both parts, giving an
             * empty string.
             */
            fun formatDuration(duration: Long): String =
                    mapOf(
                            TimeUnit.MINUTES to TimeUnit.SECONDS.toMinutes(duration),
                            TimeUnit.SECONDS to (duration - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(duration)))
                    )
                            .toList()
                            .dropWhile { it.second == 0L } // Skip leading units that are zero
                            .joinToString(" ") { (unit, time) -> formatUnitPlural(unit, time) }

            private fun formatUnitPlural(unit: TimeUnit, duration: Long): String {
                val resId = when (unit) {
                    TimeUnit.MINUTES -> R.plurals.time_minutes
                    TimeUnit.SECONDS -> R.plurals.time_seconds
                    else -> throw IllegalArgumentException("Unsupported time unit...")
                }
                return getQuantityString(resId, duration.toInt(), duration)
            }
        }
    }

    inner class LoadingViewHolder(viewDataBinding: ViewDataBinding) : BindingViewHolder<LoadingItem>(viewDataBinding)
}
