/*
 * Room row in table add_on_tmp, keyed by id, that holds an add-on between the API mapping and the
 * displayed AddOn. It carries the same nine fields as AddOn, and toAddOn and AddOn.toAddOnTmp copy
 * them across unchanged in the same order.
 */
package ie.evmeto.addons.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.math.BigDecimal

@Entity(tableName = "add_on_tmp")
class AddOnTmp (
    @PrimaryKey val id: String,
    val name: String,
    val balance: String?,
    val cost: BigDecimal,
    val active: Boolean,
    val timeRecurring: Boolean,
    val isPromotion: Boolean,
    val promotionCost: BigDecimal?,
    val position: Int
) {
    fun toAddOn() = AddOn(id, name, balance, cost, active, timeRecurring, isPromotion, promotionCost, position)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddOnTmp) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (balance != other.balance) return false
        // BigDecimal equality is scale-sensitive, so 15.0 and 15.00 differ here even though they
        // are numerically equal.
        if (cost != other.cost) return false
        if (active != other.active) return false
        if (timeRecurring != other.timeRecurring) return false
        if (isPromotion != other.isPromotion) return false
        if (promotionCost != other.promotionCost) return false
        if (position != other.position) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (balance?.hashCode() ?: 0)
        // Field order and the factor 31 mirror equals, so rows that compare equal always hash
        // alike.
        result = 31 * result + cost.hashCode()
        result = 31 * result + (if (active) 1 else 0)
        result = 31 * result + (if (timeRecurring) 1 else 0)
        result = 31 * result + (if (isPromotion) 1 else 0)
        result = 31 * result + (promotionCost?.hashCode() ?: 0)
        // Position takes part, so the same add-on at a different list position is unequal.
        result = 31 * result + position
        return result
    }

    override fun toString(): String {
        return "AddOnsSectionTmp(" +
                "id=$id, " +
                "name=$name, " +
                "balance=$balance, " +
                "cost=$cost, " +
                "active=$active, " +
                "timeRecurring=$timeRecurring, " +
                "isPromotion=$isPromotion, " +
                "promotionCost=$promotionCost, " +
                "position=$position" +
                ")"
    }
}
