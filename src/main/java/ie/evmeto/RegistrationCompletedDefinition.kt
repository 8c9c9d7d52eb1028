/*
 * Koin factory that builds RegistrationCompletedVM from the scope's account repository and
 * authentication manager.
 */
package ie.evmeto

import ie.evmeto.register.completed.RegistrationCompletedVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides bindings to represent dependencies of the [RegistrationCompletedVM]
 */
object RegistrationCompletedDefinition : (Scope, ParametersHolder) -> RegistrationCompletedVM {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RegistrationCompletedVM {
        // Both dependencies are looked up by type on each call, and a missing definition for
        // either one stops construction.
        return RegistrationCompletedVM(
            accountRepository = scope.get(),
            authenticationManager = scope.get()
        )
    }
}
