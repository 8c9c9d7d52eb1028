/*
 * Koin factory that builds ResetPasswordVM from the scope's account repository and authentication
 * manager.
 */
package ie.evmeto

import ie.evmeto.resetpassword.ResetPasswordVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Injects all the necessary repositories for the [ResetPasswordVM].
 */
object ResetPasswordDefinition : (Scope, ParametersHolder) -> ResetPasswordVM {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ResetPasswordVM {
        // Parameters are ignored, and both arguments come from scope bindings that are looked up
        // by type.
        return ResetPasswordVM(
            accountRepository = scope.get(),
            authenticationManager = scope.get()
        )
    }
}
