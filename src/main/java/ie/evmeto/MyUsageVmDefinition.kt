/*
 * Creates MyUsageFragmentVM for Koin, resolving its single dependency from the scope using the
 * constructor parameter's type.
 */
package ie.evmeto

import ie.evmeto.myusage.MyUsageFragmentVM
import org.koin.core.scope.Scope

object MyUsageVmDefinition : Function2<Scope, org.koin.core.parameter.ParametersHolder, MyUsageFragmentVM> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): MyUsageFragmentVM {
        return MyUsageFragmentVM(scope.get())
    }
}
