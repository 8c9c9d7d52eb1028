/*
 * Stores BigDecimal columns as their string form so scale and digits round-trip exactly; null maps
 * to null both ways.
 */
package ie.evmeto.cache.converters

import androidx.room.TypeConverter
import java.math.BigDecimal

class BigDecimalConverter {
    @TypeConverter
    fun bigDecimalToString(decimal: BigDecimal?): String? =
        decimal?.toString()

    @TypeConverter
    fun stringToBigDecimal(s: String?): BigDecimal? =
        s?.let { BigDecimal(it) }
}
