package ie.evmeto.balances.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A warning page on the balances screen: a message, the label of its action button, an icon, and
 * the tab the action leads to.
 */
abstract class BalanceWarning(
    @StringRes val labelRes: Int,
    @StringRes val textRes: Int,
    @DrawableRes val iconRes: Int,
    val target: WarningTarget
)
