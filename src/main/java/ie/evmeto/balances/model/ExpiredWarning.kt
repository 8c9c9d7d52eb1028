/*
 * Expired warning whose action uses WarningTarget.TOPUPS and the go-to-top-ups string and icon.
 */
package ie.evmeto.balances.model

import com.tmi.selfcare.R

class ExpiredWarning : BalanceWarning(
    R.string.balances_warning_expired,
    R.string.balances_warning_go_to_top_ups,
    R.drawable.ic_balances_warning_go_to_top_ups,
    WarningTarget.TOPUPS
)
