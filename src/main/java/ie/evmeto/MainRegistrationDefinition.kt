/*
 * Koin factory for MainRegistrationVM, which is built with no injected dependencies.
 */
package ie.evmeto

import ie.evmeto.register.main.MainRegistrationVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides bindings to represent dependencies of the [MainRegistrationVM]
 */
object MainRegistrationDefinition : (Scope, ParametersHolder) -> MainRegistrationVM {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MainRegistrationVM {
        // The scope and the parameters are both ignored here.
        return MainRegistrationVM()
    }
}
