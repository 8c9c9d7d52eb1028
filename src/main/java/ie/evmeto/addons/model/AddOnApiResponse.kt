/*
 * Holds one add-on as Gson reads it from JSON and turns it into an AddOnTmp row at a given list
 * position. Fields are private and set by reflection, so toAddOn, equality and toString are the
 * only ways its data leaves the class.
 */
package ie.evmeto.addons.model

import com.google.gson.annotations.SerializedName
import one.adastra.base.util.formatMoney
import java.math.BigDecimal

class AddOnApiResponse {
    @SerializedName("id")
    private lateinit var id: String

    @SerializedName("name")
    private lateinit var name: String

    @SerializedName("balance")
    private var balance: String? = null

    @SerializedName("cost")
    private var cost: Int = 0  // in minor units

    @SerializedName("active")
    private var active: Boolean = false

    @SerializedName("timeRecurring")
    private var timeRecurring: Boolean = false

    /**
     * Divides the minor-unit cost by 100.0 in floating point, so 1500 becomes 15.0 before
     * formatMoney is applied; add-ons built here are never marked as promotions.
     */
    fun toAddOn(position: Int) =
        AddOnTmp(
            id = id,
            name = name,
            balance = balance,
            cost = BigDecimal(cost / 100.0).formatMoney(),
            active = active,
            timeRecurring = timeRecurring,
            isPromotion = false,
            promotionCost = null,
            position = position
        )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddOnApiResponse) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (balance != other.balance) return false
        if (cost != other.cost) return false
        if (active != other.active) return false
        if (timeRecurring != other.timeRecurring) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (balance?.hashCode() ?: 0)
        // Adds the raw minor-unit Int cost, matching equals, which compares that same Int.
        result = 31 * result + cost
        result = 31 * result + (if (active) 1 else 0)
        result = 31 * result + (if (timeRecurring) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "AddOnApiResponse(" +
                "id=$id, " +
                "name=$name, " +
                "balance=$balance, " +
                "cost=$cost, " +
                "active=$active, " +
                "timeRecurring=$timeRecurring" +
                ")"
    }
}
