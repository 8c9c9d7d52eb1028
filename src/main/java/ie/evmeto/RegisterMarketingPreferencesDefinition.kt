/*
 * Koin factory that builds RegisterMarketingPreferencesVM from the account repository resolved in
 * the calling scope.
 */
package ie.evmeto

import ie.evmeto.register.marketingpreferences.RegisterMarketingPreferencesVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides bindings to represent dependencies of the [RegisterMarketingPreferencesVM]
 */
object RegisterMarketingPreferencesDefinition :
    (Scope, ParametersHolder) -> RegisterMarketingPreferencesVM {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RegisterMarketingPreferencesVM {
        // The repository is fetched by its declared type on every invoke call, and parameters
        // passed to the definition are not read.
        return RegisterMarketingPreferencesVM(
            accountRepository = scope.get()
        )
    }
}
