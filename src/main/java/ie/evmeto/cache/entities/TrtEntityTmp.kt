/*
 * Room rows for scheduled top-ups, one per entry of a ScheduledTopUpResponse, keyed by position.
 * Column names are given explicitly and equal the property names. Conversion from the response
 * happens only through fromScheduledItems.
 */
package ie.evmeto.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ie.evmeto.topups.scheduled.model.ScheduledTopUpResponse

@Entity(tableName = "trt")
data class TrtEntity(@PrimaryKey @ColumnInfo(name = "position") var position: Int,
                                 @ColumnInfo(name = "msisdn") val msisdn: String,
                                 @ColumnInfo(name = "chargeAccountId") val chargeAccountId: String,
                                 @ColumnInfo(name = "paymentProfile") val paymentProfile: String,
                                 @ColumnInfo(name = "lastTopupDate") val lastTopupDate: Long?,
                                 @ColumnInfo(name = "nextTopupDate") val nextTopupDate: Long,
                                 @ColumnInfo(name = "chargedAmount") val chargedAmount: Double) {

    companion object {
        /**
         * Maps each tRTResponseList entry one-to-one, in order, into a TrtEntity with position 0,
         * so an empty list yields an empty list. lastTopupDate stays nullable. Because position is
         * a var, it can be reassigned after mapping.
         */
        internal fun fromScheduledItems(scheduledTopUpItem: ScheduledTopUpResponse) =
            scheduledTopUpItem.tRTResponseList.map { scheduledTopUpDetail ->
                TrtEntity(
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
