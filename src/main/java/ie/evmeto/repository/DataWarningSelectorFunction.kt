/*
 * Adapts AccountRepository.getLowBalanceWarning into a two-argument function, returning null
 * whenever the repository finds no warning for these add-ons and billable flag.
 */
package ie.evmeto.repository

import ie.evmeto.balances.model.BalanceWarning
import ie.evmeto.cache.entities.AddonEntity

internal class DataWarningSelectorFunction(
    private val repository: AccountRepository
) : (List<AddonEntity>, Boolean) -> BalanceWarning? {
    override fun invoke(addons: List<AddonEntity>, isBillable: Boolean): BalanceWarning? =
        repository.getLowBalanceWarning(addons, isBillable)
}
