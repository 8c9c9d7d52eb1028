/*
 * Shows marketing preferences as data-bound list rows and inflates the item layout for each row. A
 * tap anywhere on a row's container flips that row's switch. Rows are matched across list updates
 * by MarketingPreferenceDiffCallback.
 */
package ie.evmeto.marketingpreferences.adapter

import android.view.View
import android.view.ViewGroup
import com.tmi.selfcare.R
import ie.evmeto.databinding.MarketingPreferenceItemBinding
import ie.evmeto.marketingpreferences.model.MarketingPreference
import one.adastra.base.adapter.BindingListAdapter
import one.adastra.base.adapter.BindingViewHolder

class MarketingPreferenceAdapter : BindingListAdapter<MarketingPreference>(R.layout.item_marketing_preferences, MarketingPreferenceDiffCallback) {

    inner class MarketingPreferenceViewHolder(override val binding: MarketingPreferenceItemBinding) : BindingViewHolder<MarketingPreference>(binding) {

        override fun bind(data: MarketingPreference) {
            super.bind(data)
            // The listener is set on each bind, and setOnClickListener replaces the earlier one,
            // so a recycled row keeps only one handler.
            binding.container.setOnClickListener(this::onToggleClick)
        }

        private fun onToggleClick(view: View) {
            binding.switchView.toggle()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<MarketingPreference> {
        return MarketingPreferenceViewHolder(getViewDataBinding(parent))
    }
}
