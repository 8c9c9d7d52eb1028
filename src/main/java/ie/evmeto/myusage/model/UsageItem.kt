/*
 * Immutable view model for one usage record, shown as view type 1 by UsageAdapter. Rows are
 * identified by timestamp alone, while content equality compares all five fields. A record that
 * keeps its timestamp but changes its amount or cost is therefore rebound in place.
 */
package ie.evmeto.myusage.model

import androidx.annotation.DrawableRes
import com.tmi.selfcare.R
import java.math.BigDecimal

class UsageItem(
    val timestamp: Long,
    val usageType: UsageType,
    val dialedNumber: String?,
    val duration: String?,
    val cost: BigDecimal?
) : ListItem {
    override val viewType: Int get() = 1
    override fun isContentSame(other: ListItem) = this == other
    override fun isSameItem(other: ListItem) = other is UsageItem && timestamp == other.timestamp

    /**
     * Maps each usage type and its R variant to an icon. NONE has no icon and returns null.
     */
    @DrawableRes fun getUsageIconRes(): Int? =
        when (usageType) {
            UsageType.T, UsageType.TR -> R.drawable.ic_my_usage_sms
            UsageType.M, UsageType.MR -> R.drawable.ic_my_usage_mms
            UsageType.C, UsageType.CR -> R.drawable.ic_my_usage_voice
            UsageType.D, UsageType.DR -> R.drawable.ic_my_usage_data
            else -> null
        }

    override fun toString(): String {
        return "MyUsage(timestamp=$timestamp, usageType=$usageType, dialedNumber=$dialedNumber, duration=$duration, cost=$cost)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UsageItem) return false

        if (timestamp != other.timestamp) return false
        if (usageType != other.usageType) return false
        if (dialedNumber != other.dialedNumber) return false
        if (duration != other.duration) return false
        // BigDecimal equality also compares scale, so costs of 1.0 and 1.00 differ here.
        if (cost != other.cost) return false

        return true
    }

    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + usageType.hashCode()
        result = 31 * result + (dialedNumber?.hashCode() ?: 0)
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + (cost?.hashCode() ?: 0)
        return result
    }
}
