/*
 * Models one add-on row for the list and maps its id to optional drawable and string resources. It
 * converts to and from the AddOnTmp Room row, and its equality drives list diffing through
 * AddOnListItem.
 */
package ie.evmeto.addons.model

import androidx.annotation.DrawableRes
import com.tmi.selfcare.R
import java.math.BigDecimal

data class AddOn(
    val id: String,
    val name: String,
    val balance: String?,
    val cost: BigDecimal,
    val active: Boolean,
    val timeRecurring: Boolean,
    val isPromotion: Boolean,
    val promotionCost: BigDecimal?,
    val position: Int
) : AddOnListItem {
    override val viewType: Int
        get() = 0

    /**
     * Uses data-class equality over all nine constructor fields, so any change, even to position
     * or balance, counts as changed content.
     */
    override fun isContentTheSame(other: AddOnListItem): Boolean = this == other

    /**
     * Matches only another AddOn with the same id; a header yields null, which never equals the
     * non-null id.
     */
    override fun isItemTheSame(other: AddOnListItem): Boolean = (other as? AddOn)?.id == this.id

    @get:DrawableRes
    val iconRes: Int?
        get() = when (id) {
            "DA9", "DA10", "DA11", "DA15", "DA16", "DA17", "CP1", "CP4",
            "PG1", "PG4", "PM1", "PM4" -> R.drawable.ic_add_ons_mobile_data
            "CP2", "PG2", "PM2", "PT1" -> R.drawable.ic_add_ons_text_data
            "CP3", "PG3", "PM3", "PIV1" -> R.drawable.ic_add_ons_minutes
            else -> null
        }

    val infoTextRes: Int?
        get() = when (id) {
            "DA9" -> R.string.add_ons_info_text_DA9
            "DA10" -> R.string.add_ons_info_text_DA10
            "DA11" -> R.string.add_ons_info_text_DA11
            "DA15" -> R.string.add_ons_info_text_DA15
            else -> null
        }

    fun toAddOnTmp() = AddOnTmp(id, name, balance, cost, active, timeRecurring, isPromotion, promotionCost, position)
}
