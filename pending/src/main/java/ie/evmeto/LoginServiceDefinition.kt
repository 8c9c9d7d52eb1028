package ie.evmeto

import ie.evmeto.login.AuthenticationManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Provides bindings to represent dependencies of the [AuthenticationManager]
 */
object LoginServiceDefinition : (Scope, DefinitionParameters) -> AuthenticationManager {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AuthenticationManager {
        // Each scope.get() resolves by the parameter's declared type, so every one of these five
        // types must be bound in the graph or resolution fails here.
        return AuthenticationManager(
            apiClient = scope.get(),
            persistenceDao = scope.get(),
            userDataDao = scope.get(),
            appUtilities = scope.get(),
            onBoardingDao = scope.get()
        )
    }
}
