/*
 * Koin factory that builds a PreferenceStore from a single dependency resolved from the scope.
 */
package ie.evmeto

import ie.evmeto.persistence.PreferenceStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides bindings to represent dependencies of the [PreferenceStore]
 */
object PersistenceStoreDefinition : (Scope, ParametersHolder) -> PreferenceStore {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PreferenceStore {
        // The argument's type is inferred from the PreferenceStore constructor.
        return PreferenceStore(scope.get())
    }
}
