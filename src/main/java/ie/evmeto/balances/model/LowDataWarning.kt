/*
 * Low data warning whose action uses WarningTarget.ADDONS and the go-to-add-ons string and icon.
 */
package ie.evmeto.balances.model

import com.tmi.selfcare.R

class LowDataWarning : BalanceWarning(
    R.string.balances_warning_low_data,
    R.string.balances_warning_go_to_add_ons,
    R.drawable.ic_balances_warning_low_data,
    WarningTarget.ADDONS
)
