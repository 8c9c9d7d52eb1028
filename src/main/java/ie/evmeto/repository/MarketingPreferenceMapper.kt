/*
 * Converts stored marketing preference entities to models one by one with toModel, keeping their
 * order. An empty list maps to an empty list.
 */
package ie.evmeto.repository

import ie.evmeto.marketingpreferences.model.MarketingPreference
import ie.evmeto.marketingpreferences.model.MarketingPreferenceEntity

internal object MarketingPreferenceMapper : (List<MarketingPreferenceEntity>) -> List<MarketingPreference> {
    override fun invoke(list: List<MarketingPreferenceEntity>): List<MarketingPreference> =
        list.map { it.toModel() }
}
