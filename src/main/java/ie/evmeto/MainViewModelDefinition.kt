/*
 * Koin factory that assembles MainVM from five dependencies resolved from the calling scope, among
 * them the remote config and the authentication manager.
 */
package ie.evmeto

import ie.evmeto.main.MainVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides bindings to represent dependencies of the [MainVM]
 */
object MainViewModelDefinition : (Scope, ParametersHolder) -> MainVM {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MainVM {
        // A missing definition for any of the five aborts creation of the view model.
        return MainVM(
            redirectionRepository = scope.get(),
            accountRepository = scope.get(),
            authenticationManager = scope.get(),
            sharedPrefs = scope.get(),
            remoteConfig = scope.get()
        )
    }
}
