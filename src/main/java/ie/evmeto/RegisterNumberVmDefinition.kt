/*
 * Creates RegisterNumberVm for Koin, taking its only dependency from the scope, which must hold a
 * definition for that parameter's type.
 */
package ie.evmeto

import ie.evmeto.register.introduction.RegisterNumberVm
import org.koin.core.scope.Scope

object RegisterNumberVmDefinition : Function2<Scope, org.koin.core.parameter.ParametersHolder, RegisterNumberVm> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): RegisterNumberVm {
        return RegisterNumberVm(scope.get())
    }
}
