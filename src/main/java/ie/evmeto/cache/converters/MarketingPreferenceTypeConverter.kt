/*
 * Stores the marketing preference enum as its ordinal, so reordering or inserting constants
 * changes what stored rows mean.
 */
package ie.evmeto.cache.converters

import androidx.room.TypeConverter
import ie.evmeto.marketingpreferences.model.MarketingPreferenceType

class MarketingPreferenceTypeConverter {

    @TypeConverter
    fun marketingPreferenceTypeToInt(marketingPreferenceType: MarketingPreferenceType): Int =
        marketingPreferenceType.ordinal

    @TypeConverter
    fun intToMarketingPreferenceType(ordinal: Int): MarketingPreferenceType =
        MarketingPreferenceType.values()[ordinal]
}
