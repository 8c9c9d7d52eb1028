/*
 * Koin factory that wires an AuthenticationManager from five collaborators, each resolved from the
 * calling scope and passed by name.
 */
package ie.evmeto

import ie.evmeto.login.AuthenticationManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides bindings to represent dependencies of the [AuthenticationManager]
 */
object LoginServiceDefinition : (Scope, ParametersHolder) -> AuthenticationManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthenticationManager {
        // Every argument is looked up by its declared type, so each named dependency needs its own
        // Koin definition or construction fails.
        return AuthenticationManager(
            evmeToClient = scope.get(),
            generalDao = scope.get(),
            userTmpDao = scope.get(),
            encryptor = scope.get(),
            onBoardingDao = scope.get()
        )
    }
}
