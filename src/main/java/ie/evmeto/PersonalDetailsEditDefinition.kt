/*
 * Koin factory that builds PersonalDetailsEditVM from the account repository found in the scope.
 */
package ie.evmeto

import ie.evmeto.personaldetails.edit.PersonalDetailsEditVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides bindings to represent dependencies of the [PersonalDetailsEditVM]
 */
object PersonalDetailsEditDefinition : (Scope, ParametersHolder) -> PersonalDetailsEditVM {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PersonalDetailsEditVM {
        // Passed parameters are ignored, so only the scope's binding for the repository type
        // decides what is injected.
        return PersonalDetailsEditVM(
            accountRepository = scope.get()
        )
    }
}
