package ie.evmeto

import ie.evmeto.personaldetails.edit.PersonalDetailsEditVM
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Provides bindings to represent dependencies of the [PersonalDetailsEditVM]
 */
object PersonalDetailsEditDefinition : (Scope, DefinitionParameters) -> PersonalDetailsEditVM {
    /**
     * Only the account repository is resolved; a missing binding for it fails when this is
     * invoked.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PersonalDetailsEditVM {
        return PersonalDetailsEditVM(
            accountRepository = scope.get()
        )
    }
}
