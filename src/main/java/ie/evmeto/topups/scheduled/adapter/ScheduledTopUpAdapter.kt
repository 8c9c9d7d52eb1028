/*
 * Binds each scheduled top-up to a row layout and forwards a tap on a row's container to the
 * listener supplied by the screen.
 */
package ie.evmeto.topups.scheduled.adapter

import android.view.ViewGroup
import com.tmi.selfcare.R
import ie.evmeto.databinding.ItemTopupScheduledBinding
import ie.evmeto.topups.scheduled.model.ScheduledTopUpItem
import one.adastra.base.adapter.BindingListAdapter
import one.adastra.base.adapter.BindingViewHolder

/**
 * Diffs items with ScheduledTopUpItem.itemCallback, so submitList updates only the rows that
 * changed.
 */
class ScheduledTopUpAdapter(
    private val listener: ScheduledTopUpAdapterListener
): BindingListAdapter<ScheduledTopUpItem>(R.layout.item_topup_scheduled, ScheduledTopUpItem.itemCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BindingViewHolder<ScheduledTopUpItem> = ScheduledTopUpViewHolder(getViewDataBinding(parent))

    /**
     * Declared inner so it can reach the adapter's listener.
     */
    inner class ScheduledTopUpViewHolder(override val binding : ItemTopupScheduledBinding): BindingViewHolder<ScheduledTopUpItem>(binding) {

        override fun bind(data : ScheduledTopUpItem) {
            super.bind(data)
            // The click listener is set again on every bind, so a recycled holder reports the item
            // it currently shows, not an earlier one.
            binding.itemContainer.setOnClickListener { listener . onTopUpClick (data) }
        }
    }
}
