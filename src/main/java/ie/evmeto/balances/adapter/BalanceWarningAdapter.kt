/*
 * Pager adapter that inflates layout_balance_warning for each BalanceWarning and hands the click
 * callback to the base pager adapter.
 */
package ie.evmeto.balances.adapter

import com.tmi.selfcare.R
import ie.evmeto.balances.model.BalanceWarning
import one.adastra.base.adapter.BindingPagerAdapter

class BalanceWarningAdapter(onClick: (BalanceWarning) -> Unit) :
    BindingPagerAdapter<BalanceWarning>(R.layout.layout_balance_warning, onClick)
