/*
 * Creates MoreVM for Koin, pulling all three constructor arguments from the scope, each matched by
 * the type its parameter declares.
 */
package ie.evmeto

import ie.evmeto.more.MoreVM
import org.koin.core.scope.Scope

object MoreVmDefinition : Function2<Scope, org.koin.core.parameter.ParametersHolder, MoreVM> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): MoreVM {
        return MoreVM(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
