package ie.evmeto.cache.entities

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Room fills addons with every AddonTmp whose balancesId equals the embedded balances id.
 */
internal class BalancesWithAddons(
    @Embedded val balances: BalancesTmp,
    @Relation(
        parentColumn = "id",
        entityColumn = "balancesId",
        entity = AddonTmp::class
    )
    val addons: List<AddonTmp>
)
