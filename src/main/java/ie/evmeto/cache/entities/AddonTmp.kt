/*
 * Room row for one add-on that belongs to a cached balances row. It is built straight from the
 * AddOn model, and the foreign key with CASCADE makes deleting the parent BalancesEntity row
 * delete its add-ons too.
 */
package ie.evmeto.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import ie.evmeto.balances.model.AddOn
import java.util.Date

@Entity(
    tableName = "addon",
    foreignKeys = [ForeignKey(
        BalancesEntity::class,
        childColumns = ["balancesId"],
        parentColumns = ["id"],
        onDelete = ForeignKey.CASCADE
    )]
)
data class AddonEntity(
    val balancesId: Long,
    val addonId: String,
    val label: String,
    val balance: Double,
    val allowance: Double,
    val unit: String,
    val expiryDate: Long?,
    val type: String,
    val active: Boolean,
    val unlimited: Boolean
) {
    /**
     * autoGenerate with the default 0 lets Room assign a fresh id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var rowId: Long = 0

    /**
     * A null expiryDate means never expired. Otherwise the result compares now in epoch millis,
     * e.g. expiryDate 1000 with now 2000 gives true.
     */
    val isExpired: Boolean
        get() = expiryDate?.let { Date().time > expiryDate } ?: false

    constructor(balancesId: Long, addOn: AddOn) : this(
        balancesId,
        addOn.id,
        addOn.label,
        addOn.balance,
        addOn.allowance,
        addOn.unit,
        addOn.expiryDate,
        addOn.type,
        addOn.active,
        addOn.unlimited
    )
}
