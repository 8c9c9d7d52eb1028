/*
 * Koin factory that builds a ChangePasswordVM from the account repository resolved in the scope.
 */
package ie.evmeto

import ie.evmeto.changepassword.ChangePasswordVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides bindings to represent dependencies of the [ChangePasswordVM]
 */
object ChangePasswordDefinition : (Scope, ParametersHolder) -> ChangePasswordVM {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChangePasswordVM {
        // The parameters holder is unused, so parameters passed by callers have no effect on the
        // result.
        return ChangePasswordVM(
            accountRepository = scope.get()
        )
    }
}
