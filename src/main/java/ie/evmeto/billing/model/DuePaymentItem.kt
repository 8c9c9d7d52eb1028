package ie.evmeto.billing.model

import java.math.BigDecimal

data class DuePaymentItem(val dueAmount: BigDecimal) : BillingItem {

    // Due payment view type in the billing history adapter
    override val viewType: Int get() = 1

    /**
     * Never equal to any item, so DiffUtil always replaces the due card and rebinds it with the
     * current amount.
     */
    override fun isSameItem(other: BillingItem): Boolean {
        return false
    }

    override fun isSameContent(other: BillingItem): Boolean {
        return false
    }
}
