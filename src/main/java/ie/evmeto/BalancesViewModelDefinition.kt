/*
 * A Koin definition that builds the balances view model. It resolves an AccountRepository and a
 * PreferenceStore from the given scope and ignores the passed parameters.
 */
package ie.evmeto

import ie.evmeto.balances.BalancesVM
import ie.evmeto.persistence.PreferenceStore
import ie.evmeto.repository.AccountRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BalancesViewModelDefinition : (Scope, ParametersHolder) -> BalancesVM {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BalancesVM {
        return BalancesVM(
            scope.get<AccountRepository>(),
            scope.get<PreferenceStore>()
        )
    }
}
