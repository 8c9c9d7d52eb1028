/*
 * Callbacks that BalancesAdapter fires for taps on the user-info button, a TRT button, a warning
 * page or the outside-bundle row.
 */
package ie.evmeto.balances.adapter

import ie.evmeto.balances.model.BalanceWarning
import ie.evmeto.balances.model.TrtItem

interface BalancesAdapterClickListener {
    fun onUserInfoClick()

    fun onTrtClick(topUp: TrtItem)

    fun onWarningClick(warning: BalanceWarning)

    fun onOutsideBundleClick()
}
