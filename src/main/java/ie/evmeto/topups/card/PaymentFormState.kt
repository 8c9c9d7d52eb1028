package ie.evmeto.topups.card

import java.math.BigDecimal

/**
 * Snapshot of the form at submit time; isExistingCard is filled from isProcessing(), and
 * isScheduled from whether a schedule date was set.
 */
class PaymentFormState(
    val topUpAmount: BigDecimal,
    val phoneChanged: Boolean,
    val isExistingCard: Boolean,
    val isScheduled: Boolean
)
