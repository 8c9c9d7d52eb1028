/*
 * Singleton "More" menu entry pairing the marketing-preferences icon with its label.
 */
package ie.evmeto.more.model

import com.tmi.selfcare.R

object MarketingPreferencesItem :
    MoreItem(R.drawable.ic_more_marketing_preferences, R.string.more_marketing_preferences_label)
