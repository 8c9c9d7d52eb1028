/*
 * Koin factory that builds a ForgottenPasswordVM around the authentication manager resolved from
 * the scope.
 */
package ie.evmeto

import ie.evmeto.forgottenpassword.ForgottenPasswordVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides bindings to represent dependencies of the [ForgottenPasswordVM]
 */
object ForgottenPasswordDefinition : (Scope, ParametersHolder) -> ForgottenPasswordVM {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ForgottenPasswordVM {
        // Resolution throws if Koin has no definition for the parameter's type, and the parameters
        // holder is ignored.
        return ForgottenPasswordVM(
            authenticationManager = scope.get()
        )
    }
}
