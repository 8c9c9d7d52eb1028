/*
 * Combines balances with add-ons, extended details, the trtData list and the billable flag into
 * one BalancesPersonalDetails value, and can be passed anywhere a four-argument combiner is
 * expected.
 */
package ie.evmeto.repository

import ie.evmeto.cache.entities.BalancesWithAddons
import ie.evmeto.cache.entities.ExtendedDetailsEntity
import ie.evmeto.cache.entities.TrtEntity

internal object BalancesAssembler :
        (BalancesWithAddons, ExtendedDetailsEntity, List<TrtEntity>, Boolean) -> BalancesPersonalDetails {
    /**
     * No argument is checked or changed, so an empty trtData list reaches the result as it is.
     */
    override fun invoke(
        balances: BalancesWithAddons,
        extendedDetails: ExtendedDetailsEntity,
        trtData: List<TrtEntity>,
        isBillable: Boolean
    ): BalancesPersonalDetails = BalancesPersonalDetails(balances, extendedDetails, trtData, isBillable)
}
