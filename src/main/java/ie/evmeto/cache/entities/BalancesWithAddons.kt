package ie.evmeto.cache.entities

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Room fills addons with every AddonEntity whose balancesId equals the embedded balances id.
 */
class BalancesWithAddons(
    @Embedded val balances: BalancesEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "balancesId",
        entity = AddonEntity::class
    )
    val addons: List<AddonEntity>
)
