package ie.evmeto

import ie.evmeto.persistence.PreferenceStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Provides bindings to represent dependencies of the [PreferenceStore]
 */
object PersistenceStoreDefinition : (Scope, DefinitionParameters) -> PreferenceStore {
    /**
     * The single argument is resolved by type from the scope and must be bound before this runs.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PreferenceStore {
        return PreferenceStore(scope.get())
    }
}
