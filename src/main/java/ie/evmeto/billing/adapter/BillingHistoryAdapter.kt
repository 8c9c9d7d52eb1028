/*
 * Shows the billing list in a RecyclerView. Each row's viewType picks its layout and holder, and
 * rows are diffed with BillingItem.itemCallback. A tap on a due-payment row's pay button sends its
 * due amount to one callback. A tap on a history row sends the whole item to the other.
 */
package ie.evmeto.billing.adapter

import android.view.ViewGroup

import androidx.databinding.ViewDataBinding

import com.tmi.selfcare.R

import ie.evmeto.billing.model.BillingItem
import ie.evmeto.billing.model.DuePaymentItem
import ie.evmeto.billing.model.HistoryItem
import ie.evmeto.databinding.PriceCardBinding

import java.math.BigDecimal

import one.adastra.base.adapter.BindingListAdapter
import one.adastra.base.adapter.BindingViewHolder

class BillingHistoryAdapter(
    historyClickCallback: (HistoryItem) -> Unit,
    payBillClickCallback: (BigDecimal) -> Unit
) : BindingListAdapter<BillingItem>(
    R.layout.item_billing_history,
    BillingItem.itemCallback
) {

    private val onHistoryClick = historyClickCallback
    private val onPayBillClick = payBillClickCallback

    // View types as returned by BillingItem.viewType: 0 = history, 1 = due payment
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<BillingItem> = when(viewType) {
        // The view type comes from getItemViewType, so any item whose viewType is not 0 or 1 makes
        // this throw. The cast is unchecked because each holder is typed with its own item class.
        1 -> DuePaymentViewHolder(getViewDataBinding(parent, R.layout.item_billing_due_payment))
        0 -> HistoryViewHolder(getViewDataBinding(parent, R.layout.item_billing_history))
        else -> throw IllegalArgumentException("Unsupported view type!")
    } as BindingViewHolder<BillingItem>

    /**
     * Delegates to the item, so a DuePaymentItem gives 1 and a HistoryItem gives 0.
     */
    override fun getItemViewType(position: Int) = (getItem(position) as BillingItem).viewType

    inner class DuePaymentViewHolder(override val binding: PriceCardBinding) : BindingViewHolder<DuePaymentItem>(binding) {

        override fun bind(data: DuePaymentItem) {
            super.bind(data)
            // Set on every bind, so a recycled holder pays the amount of the item it now shows.
            binding.payButton.setOnClickListener { onPayBillClick(data.dueAmount) }
        }
    }

    inner class HistoryViewHolder(viewDataBinding: ViewDataBinding) : BindingViewHolder<HistoryItem>(viewDataBinding) {

        override fun bind(data: HistoryItem) {
            super.bind(data)
            // Rebound per item for the same reason.
            rootView.setOnClickListener { onHistoryClick(data) }
        }
    }
}
