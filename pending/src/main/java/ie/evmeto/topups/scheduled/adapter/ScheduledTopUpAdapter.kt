package ie.evmeto.topups.scheduled.adapter

import android.view.ViewGroup
import com.tmi.selfcare.R
import ie.evmeto.databinding.ItemTopupScheduledBinding
import ie.evmeto.topups.scheduled.model.ScheduledTopUp
import one.adastra.base.adapter.BindingListAdapter
import one.adastra.base.adapter.BindingViewHolder

/**
 * Diffs items with ScheduledTopUp.diffCallback(), so submitList updates only the rows that
 * changed.
 */
class ScheduledTopUpAdapter(
    private val listener: ScheduledTopUpAdapterListener
): BindingListAdapter<ScheduledTopUp>(R.layout.item_topup_scheduled, ScheduledTopUp.diffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BindingViewHolder<ScheduledTopUp> = ScheduledTopUpViewHolder(inflateBinding(parent))

    inner class ScheduledTopUpViewHolder(private val binding : ItemTopupScheduledBinding): BindingViewHolder<ScheduledTopUp>(binding) {

        override fun bind(data : ScheduledTopUp) {
            super.bind(data)
            // The listener is set again on every bind, so a recycled row always reports the item
            // it shows now.
            binding.itemContainer.setOnClickListener { listener . onTopUpClick (data) }
        }
    }
}
