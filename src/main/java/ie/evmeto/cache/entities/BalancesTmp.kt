/*
 * Room row caching account balances. Its id defaults to 1, so every instance shares one key unless
 * id is changed.
 */
package ie.evmeto.cache.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import ie.evmeto.balances.model.BalanceType
import java.math.BigDecimal

@Entity(tableName = "balances")
data class BalancesEntity(
    val mainBalance: Double,
    val bonusBalance: Double,
    val billCycle: String,
    val openBillAmount: BigDecimal?
) {
    @PrimaryKey
    var id: Long = 1

    /**
     * Only the exact, case-sensitive "Prepay" counts as pre-pay, and any other billCycle is
     * post-pay.
     */
    val paymentType: BalanceType
        get() = if (billCycle == "Prepay") BalanceType.PRE_PAY else BalanceType.POST_PAY

    val isPrePay: Boolean
        get() = paymentType == BalanceType.PRE_PAY
}
