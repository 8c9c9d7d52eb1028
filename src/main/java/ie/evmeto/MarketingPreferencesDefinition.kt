/*
 * Koin factory that builds MarketingPreferencesVM around the scope's account repository and
 * ignores any passed parameters.
 */
package ie.evmeto

import ie.evmeto.marketingpreferences.MarketingPreferencesVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides bindings to represent dependencies of the [MarketingPreferencesVM]
 */
object MarketingPreferencesDefinition : (Scope, ParametersHolder) -> MarketingPreferencesVM {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MarketingPreferencesVM {
        // The account repository is resolved on each invoke call from whatever definition Koin
        // holds for that type.
        return MarketingPreferencesVM(
            accountRepository = scope.get()
        )
    }
}
