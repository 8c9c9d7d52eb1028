/*
 * Contract for rows of the billing list. Each item reports its view type and decides whether it is
 * the same row or has the same content as another. One shared DiffUtil callback forwards to those
 * checks.
 */
package ie.evmeto.billing.model

import androidx.recyclerview.widget.DiffUtil

interface BillingItem {

    companion object {
        /**
         * Exposes the single private instance, so every caller gets the same callback.
         */
        val itemCallback: DiffUtil.ItemCallback<BillingItem> get() = ITEM_CALLBACK

        private val ITEM_CALLBACK = object : DiffUtil.ItemCallback<BillingItem>() {
            override fun areItemsTheSame(oldItem: BillingItem, newItem: BillingItem): Boolean {
                return oldItem.isSameItem(newItem)
            }

            override fun areContentsTheSame(oldItem: BillingItem, newItem: BillingItem): Boolean {
                return oldItem.isSameContent(newItem)
            }
        }
    }

    fun isSameItem(other: BillingItem): Boolean

    fun isSameContent(other: BillingItem): Boolean

    val viewType: Int
}
