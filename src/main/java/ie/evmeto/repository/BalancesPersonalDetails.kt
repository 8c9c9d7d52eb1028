/*
 * Groups a user's balances with add-ons, extended details, TRT rows and a billable flag into one
 * value.
 */
package ie.evmeto.repository

import ie.evmeto.cache.entities.BalancesWithAddons
import ie.evmeto.cache.entities.ExtendedDetailsEntity
import ie.evmeto.cache.entities.TrtEntity

data class BalancesPersonalDetails(
    val balances: BalancesWithAddons,
    val extendedDetails: ExtendedDetailsEntity,
    val trtData: List<TrtEntity>,
    val isBillable: Boolean
)
