/*
 * Keys list rows by notification type, so a changed opt-in stays the same row. A row counts as
 * unchanged only when the data class equality of old and new items holds.
 */
package ie.evmeto.marketingpreferences.adapter

import androidx.recyclerview.widget.DiffUtil
import ie.evmeto.marketingpreferences.model.MarketingPreference

object MarketingPreferenceDiffCallback : DiffUtil.ItemCallback<MarketingPreference>() {

    override fun areItemsTheSame(oldItem: MarketingPreference, newItem: MarketingPreference): Boolean {
        return oldItem.notificationType == newItem.notificationType
    }

    override fun areContentsTheSame(oldItem: MarketingPreference, newItem: MarketingPreference): Boolean {
        return oldItem == newItem
    }
}
