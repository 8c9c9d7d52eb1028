/*
 * Carries a preference type and its new on/off state after a successful save.
 */
package ie.evmeto.marketingpreferences

import ie.evmeto.marketingpreferences.model.MarketingPreferenceType

class PreferenceItem(
        val type: MarketingPreferenceType,
        val enabled: Boolean
)
