package ie.evmeto

import ie.evmeto.changepassword.ChangePasswordVM
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Provides bindings to represent dependencies of the [ChangePasswordVM]
 */
object ChangePasswordDefinition : (Scope, DefinitionParameters) -> ChangePasswordVM {
    /**
     * The definition parameters are ignored; only the account repository is resolved from the
     * scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChangePasswordVM {
        return ChangePasswordVM(
            accountRepository = scope.get()
        )
    }
}
