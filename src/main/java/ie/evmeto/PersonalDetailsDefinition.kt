/*
 * Koin factory that builds PersonalDetailsVM from the scope's account and club card repositories.
 */
package ie.evmeto

import ie.evmeto.personaldetails.PersonalDetailsVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides bindings to represent dependencies of the [PersonalDetailsVM]
 */
object PersonalDetailsDefinition : (Scope, ParametersHolder) -> PersonalDetailsVM {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PersonalDetailsVM {
        // Both repositories must have Koin definitions, and the parameters holder is not
        // consulted.
        return PersonalDetailsVM(
            accountRepository = scope.get(),
            clubCardRepository = scope.get()
        )
    }
}
