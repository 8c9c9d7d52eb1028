/*
 * Creates RegisterPasscodeVM for Koin, resolving its one constructor argument from the scope, so
 * that type needs its own definition.
 */
package ie.evmeto

import ie.evmeto.register.introduction.RegisterPasscodeVM
import org.koin.core.scope.Scope

object RegisterPasscodeVmDefinition : Function2<Scope, org.koin.core.parameter.ParametersHolder, RegisterPasscodeVM> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): RegisterPasscodeVM {
        return RegisterPasscodeVM(scope.get())
    }
}
