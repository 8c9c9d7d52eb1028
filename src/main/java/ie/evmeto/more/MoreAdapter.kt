/*
 * Shows each MoreItem as a row built from the item_more layout, with every row using the same
 * plain binding view holder and MoreItemDiffCallback deciding which rows changed.
 */
package ie.evmeto.more

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.tmi.selfcare.R
import ie.evmeto.more.model.MoreItem
import one.adastra.base.adapter.BindingListAdapter
import one.adastra.base.adapter.BindingViewHolder

class MoreAdapter :
        BindingListAdapter<MoreItem>(R.layout.item_more, MoreItemDiffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<MoreItem> {
        val binding = getViewDataBinding<ViewDataBinding>(parent)
        return MoreViewHolder(binding)
    }

    class MoreViewHolder(binding: ViewDataBinding) : BindingViewHolder<MoreItem>(binding)
}
