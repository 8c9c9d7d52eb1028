/*
 * Binds TopUpHistoryItem rows from item_topup_history through the generic binding list adapter.
 * TopUpHistoryItem.diffCallback decides which rows change, and each view holder only wraps the
 * binding that getViewDataBinding creates.
 */
package ie.evmeto.topups.history.adapter

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.tmi.selfcare.R
import ie.evmeto.topups.history.model.TopUpHistoryItem
import one.adastra.base.adapter.BindingListAdapter
import one.adastra.base.adapter.BindingViewHolder

class TopUpHistoryAdapter :
    BindingListAdapter<TopUpHistoryItem>(R.layout.item_topup_history, TopUpHistoryItem.diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<TopUpHistoryItem> {
        return TopUpHistoryViewHolder(getViewDataBinding(parent))
    }

    /**
     * Adds no behaviour of its own; because it is inner, each holder also keeps a reference to its
     * adapter.
     */
    inner class TopUpHistoryViewHolder(binding: ViewDataBinding) :
        BindingViewHolder<TopUpHistoryItem>(binding)

}
