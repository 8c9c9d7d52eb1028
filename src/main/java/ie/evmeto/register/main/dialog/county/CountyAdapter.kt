/*
 * Shows county names as a plain list, one item_county row per string, with no view-type switching.
 */
package ie.evmeto.register.main.dialog.county

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import com.tmi.selfcare.R
import one.adastra.base.adapter.BindingListAdapter
import one.adastra.base.adapter.BindingViewHolder

class CountyAdapter : BindingListAdapter<String>(R.layout.item_county, DiffCallback) {
    class CountyViewHolder(binding: ViewDataBinding) : BindingViewHolder<String>(binding)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<String> {
        return CountyViewHolder(getViewDataBinding(parent, R.layout.item_county))
    }

    companion object {
        /**
         * A string is its own identity and content, so both checks are equality; a renamed county
         * is therefore seen as a removal plus an insertion rather than a change.
         */
        object DiffCallback : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
                return oldItem == newItem
            }
        }
    }
}
