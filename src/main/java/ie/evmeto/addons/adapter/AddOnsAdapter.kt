/*
 * Renders the add-ons list from AddOnListItem values. It picks a layout for each item from that
 * item's viewType and hands AddOnDiffCallback to the base list adapter. Each holder binds its item
 * through the base class, then connects click handlers to the AddOnClickListener passed into the
 * constructor, so every tap reaches that listener.
 */
package ie.evmeto.addons.adapter

import android.view.ViewGroup
import com.tmi.selfcare.R
import ie.evmeto.addons.model.AddOn
import ie.evmeto.addons.model.AddOnDiffCallback
import ie.evmeto.addons.model.AddOnHeader
import ie.evmeto.addons.model.AddOnListItem
import ie.evmeto.databinding.ItemAddOnHeaderBinding
import ie.evmeto.databinding.AddonItemBindingBase
import one.adastra.base.adapter.BindingListAdapter
import one.adastra.base.adapter.BindingViewHolder

class AddOnsAdapter(private val listener: AddOnClickListener) :
    BindingListAdapter<AddOnListItem>(R.layout.item_add_on, AddOnDiffCallback) {

    // View types as reported by AddOnListItem.viewType: 0 for add-ons, 1 for headers
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<AddOnListItem> = when (viewType) {
        // The cast after the when is needed because each holder is typed to its own subclass; any
        // other viewType throws.
        0 -> AddOnViewHolder(getViewDataBinding(parent, R.layout.item_add_on))
        1 -> HeaderViewHolder(getViewDataBinding(parent, R.layout.item_add_on_header))
        else -> throw IllegalArgumentException("Unsupported view type!")
    } as BindingViewHolder<AddOnListItem>

    /**
     * The type comes from the item itself, so headers and add-ons can sit anywhere in the
     * submitted list.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    inner class HeaderViewHolder(override val binding: ItemAddOnHeaderBinding) :
        BindingViewHolder<AddOnHeader>(binding) {

        override fun bind(data: AddOnHeader) {
            super.bind(data)
            // The listener is set again on every bind, so a recycled holder reports the item it
            // currently shows.
            binding.closeButton.setOnClickListener {
                listener.onHeaderToggled(data)
            }
        }
    }

    inner class AddOnViewHolder(override val binding: AddonItemBindingBase) :
        BindingViewHolder<AddOn>(binding) {

        override fun bind(data: AddOn) {
            super.bind(data)
            binding.addonView.setOnClickListener { listener.onAddOnSelected(data) }
            // Only items with infoTextRes set change infoText; when the value is null this method
            // leaves infoText untouched.
            data.infoTextRes?.let { res ->
                binding.infoText.setText(getString(res))
            }
        }
    }
}
