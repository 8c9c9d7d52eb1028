package ie.evmeto

import ie.evmeto.register.main.MainRegistrationVM
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Provides bindings to represent dependencies of the [MainRegistrationVM]
 */
object MainRegistrationDefinition : (Scope, DefinitionParameters) -> MainRegistrationVM {
    /**
     * Takes nothing from the scope or the parameters, so each call returns a new
     * MainRegistrationVM.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MainRegistrationVM {
        return MainRegistrationVM()
    }
}
