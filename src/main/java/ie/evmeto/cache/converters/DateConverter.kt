/*
 * Maps Date to epoch milliseconds and back, turning null into zero, the epoch itself.
 */
package ie.evmeto.cache.converters

import androidx.room.TypeConverter
import java.util.Date

class DateConverter {

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long = date?.time ?: 0

    @TypeConverter
    fun fromTimestamp(timestamp: Long?) = Date(timestamp ?: 0)
}
