/*
 * Builds the main top-ups ViewModel from the account and redirection repositories and the
 * preference store.
 */
package ie.evmeto

import ie.evmeto.persistence.PreferenceStore
import ie.evmeto.repository.AccountRepository
import ie.evmeto.repository.RedirectionRepository
import ie.evmeto.topups.TopUpsVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TopUpsVMDefinition : Function2<Scope, ParametersHolder, TopUpsVM> {
    /**
     * The three lookups follow the TopUpsVM constructor order, and a missing binding for any of
     * them stops construction with a Koin error.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): TopUpsVM =
        TopUpsVM(scope.get<AccountRepository>(), scope.get<RedirectionRepository>(), scope.get<PreferenceStore>())
}
