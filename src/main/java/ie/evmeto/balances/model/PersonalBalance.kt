/*
 * Builds the personal balance card, view type 1, from cached balances and extended details. The
 * payment type is read first and then picks the amount, second amount, title and balance label,
 * while the expiry label depends only on isPrepay15. An expiry date is shown only for
 * simply-prepay or prepay15 plans, taken from the AB2 add-on. All values are computed once at
 * construction.
 */
package ie.evmeto.balances.model

import com.tmi.selfcare.R
import ie.evmeto.cache.entities.ExtendedDetailsEntity
import ie.evmeto.repository.BalancesPersonalDetails
import one.adastra.base.util.DateUtils

class PersonalBalance(
    balancesPersonalDetails: BalancesPersonalDetails
) : BalanceListItem {
    override val viewType =
        1

    /**
     * Takes the ratePlan value from the extended details.
     */
    val msisdn: String = balancesPersonalDetails.extendedDetails.ratePlan

    /**
     * The payment type of the cached balances decides whether the card shows prepay or postpay
     * values.
     */
    val balanceType: BalanceType = balancesPersonalDetails.balances.balances.paymentType
    /**
     * balanceType must stay declared above these calls: initializers run in order, and an unset
     * balanceType would fail every PRE_PAY check, giving postpay values.
     */
    val balanceAmount = resolveBalance(balancesPersonalDetails)
    val allowance = resolveAllowance(balancesPersonalDetails)

    val expiryDateText: String? = formatExpiryDate(balancesPersonalDetails)
    val titleRes = resolveTitleRes()

    val balanceLabelRes = resolveBalanceLabelRes(balancesPersonalDetails.extendedDetails)
    val expiryLabelRes = resolveExpiryLabelRes(balancesPersonalDetails.extendedDetails)

    /**
     * Plan label when isPrepay15, otherwise bonus label, for prepay and postpay alike.
     */
    private fun resolveExpiryLabelRes(balancesPersonalDetails: ExtendedDetailsEntity): Int {
        return if (balancesPersonalDetails.isPrepay15) {
            R.string.balances_plan_balance_expiration_date
        } else {
            R.string.balances_bonus_balance_expiration_date
        }
    }

    private fun resolveTitleRes(): Int {
        return if (balanceType == BalanceType.PRE_PAY) {
            R.string.balances_main_balance
        } else {
            R.string.balances_last_bill
        }
    }

    private fun resolveBalanceLabelRes(balancesPersonalDetails: ExtendedDetailsEntity): Int {
        return if (balanceType == BalanceType.PRE_PAY) {
            if (balancesPersonalDetails.isPrepay15) {
                R.string.balances_plan_balance
            } else {
                R.string.balances_bonus_balance
            }

        } else {
            R.string.balances_current_balance
        }
    }

    /**
     * Null for other plans, when no add-on has addonId AB2, or when its expiryDate is null; the
     * first match wins.
     */
    private fun formatExpiryDate(balancesPersonalDetails: BalancesPersonalDetails): String? {
        return if (
            balancesPersonalDetails.extendedDetails.isSimplyPrepay ||
            balancesPersonalDetails.extendedDetails.isPrepay15
        ) {
            balancesPersonalDetails.balances
                .addons
                .firstOrNull { ADD_ON_BUNDLE_ID == it.addonId }?.expiryDate?.let {
                    DateUtils.formatDateMillis(it)
                }
        } else {
            null
        }
    }

    private fun resolveBalance(balancesPersonalDetails: BalancesPersonalDetails): Double {
        return if (balanceType == BalanceType.PRE_PAY) {
            balancesPersonalDetails.balances.balances.mainBalance
        } else {
            balancesPersonalDetails.extendedDetails.lastBillTotalAmount
        }
    }

    /**
     * For prepay this is the bonus balance; for postpay the open amount of the last bill.
     */
    private fun resolveAllowance(balancesPersonalDetails: BalancesPersonalDetails): Double {
        return if (balanceType == BalanceType.PRE_PAY) {
            balancesPersonalDetails.balances.balances.bonusBalance
        } else {
            balancesPersonalDetails.extendedDetails.lastBillOpenAmount
        }
    }

    /**
     * Identity is the shown values, so any change to amount, second amount or expiry text makes
     * DiffUtil replace the row instead of updating it.
     */
    override fun isSameItem(other: BalanceListItem): Boolean {
        return if (other is PersonalBalance) {
            balanceAmount == other.balanceAmount &&
            allowance == other.allowance &&
            expiryDateText == other.expiryDateText
        } else {
            false
        }
    }

    override fun isSameContent(other: BalanceListItem) = true

    companion object {
        // Add-on whose expiry date is shown as the balance expiry date
        private const val ADD_ON_BUNDLE_ID = "AB2"
    }
}
