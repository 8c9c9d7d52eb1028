package ie.evmeto

import ie.evmeto.marketingpreferences.MarketingPreferencesVM
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Provides bindings to represent dependencies of the [MarketingPreferencesVM]
 */
object MarketingPreferencesDefinition : (Scope, DefinitionParameters) -> MarketingPreferencesVM {
    /**
     * The definition parameters are ignored; only the account repository is resolved from the
     * scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MarketingPreferencesVM {
        return MarketingPreferencesVM(
            accountRepository = scope.get()
        )
    }
}
