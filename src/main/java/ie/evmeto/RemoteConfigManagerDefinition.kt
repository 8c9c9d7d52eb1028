/*
 * Koin factory that builds a RemoteConfigManager from one dependency resolved from the scope.
 */
package ie.evmeto

import ie.evmeto.remoteconfig.RemoteConfigManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides bindings to represent dependencies of the [RemoteConfigManager]
 */
object RemoteConfigManagerDefinition : (Scope, ParametersHolder) -> RemoteConfigManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoteConfigManager {
        // The resolved type is whatever the constructor's single parameter declares.
        return RemoteConfigManager(scope.get())
    }
}
