/*
 * Header row of view type 0 with the user's name and formatted mobile number.
 */
package ie.evmeto.balances.model

import ie.evmeto.extension.formatPhoneNumber

class UserDetailsItem(
    mobileNumber: String,
    val userName: String,
    val userSurname: String
) : BalanceListItem {
    override val viewType = 0

    val formattedMobileNumber: String = mobileNumber.formatPhoneNumber()

    /**
     * Never matched, so DiffUtil replaces this row on every update.
     */
    override fun isSameItem(other: BalanceListItem): Boolean = false
    override fun isSameContent(other: BalanceListItem): Boolean = false
}
