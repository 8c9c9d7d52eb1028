/*
 * Creates IntroVM for Koin, resolving its one constructor argument from the scope by parameter
 * type.
 */
package ie.evmeto

import ie.evmeto.intro.IntroVM
import org.koin.core.scope.Scope

object IntroVmDefinition : Function2<Scope, org.koin.core.parameter.ParametersHolder, IntroVM> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): IntroVM {
        return IntroVM(scope.get())
    }
}
