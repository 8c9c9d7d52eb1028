package ie.evmeto.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ie.evmeto.topups.scheduled.model.ScheduledTopUps

/**
 * position is the primary key, so rows sharing a position would collide on insert.
 */
@Entity(tableName = "trt")
internal data class TrtEntityTmp(@PrimaryKey @ColumnInfo(name = "position") var position: Int,
                                 @ColumnInfo(name = "msisdn") val msisdn: String,
                                 @ColumnInfo(name = "chargeAccountId") val chargeAccountId: String,
                                 @ColumnInfo(name = "paymentProfile") val paymentProfile: String,
                                 @ColumnInfo(name = "lastTopupDate") val lastTopupDate: Long?,
                                 @ColumnInfo(name = "nextTopupDate") val nextTopupDate: Long,
                                 @ColumnInfo(name = "chargedAmount") val chargedAmount: Double) {

    companion object {
        /**
         * Every mapped item gets position 0, so inserting more than one of them needs positions
         * set afterwards, or later rows clash with or replace the first depending on the conflict
         * strategy. An empty item list yields an empty list.
         */
        internal fun fromScheduledItems(scheduledTopUpItem: ScheduledTopUps) =
            scheduledTopUpItem.items.map { scheduledTopUpDetail ->
                TrtEntityTmp(
                    position = 0,
                    msisdn = scheduledTopUpDetail.msisdn,
                    chargeAccountId = scheduledTopUpDetail.chargeAccountId,
                    paymentProfile = scheduledTopUpDetail.paymentProfile,
                    lastTopupDate = scheduledTopUpDetail.lastTopupDate,
                    nextTopupDate = scheduledTopUpDetail.nextTopupDate,
                    chargedAmount = scheduledTopUpDetail.chargedAmount
                )
            }
    }
}
