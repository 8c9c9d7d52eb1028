/*
 * Shows FilterItem rows with the item_filter_bottom_sheet layout, and FilterDiffCallback decides
 * which rows changed. Each row's binding comes from getViewDataBinding, and the base view holder
 * does the binding.
 */
package ie.evmeto.myusage.adapter

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.tmi.selfcare.R
import ie.evmeto.myusage.model.FilterItem
import one.adastra.base.adapter.BindingListAdapter
import one.adastra.base.adapter.BindingViewHolder

class FilterAdapter : BindingListAdapter<FilterItem>(R.layout.item_filter_bottom_sheet, FilterDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<FilterItem> = FilterViewHolder(getViewDataBinding(parent))

    inner class FilterViewHolder(viewDataBinding: ViewDataBinding) : BindingViewHolder<FilterItem>(viewDataBinding)
}
