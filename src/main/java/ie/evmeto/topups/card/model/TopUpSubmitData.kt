/*
 * Result of a top-up submission; the readable next date is reformatted from the raw value on every
 * read.
 */
package ie.evmeto.topups.card.model

import one.adastra.base.util.DateUtils

data class TopUpSubmitData(val isSuccess: Boolean, val nextTopUpDateRaw: Long? = null) {
    val nextTopUpDate: String? get() = DateUtils.formatDateOrNull(nextTopUpDateRaw)
}
