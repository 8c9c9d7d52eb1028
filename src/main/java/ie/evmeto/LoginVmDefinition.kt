/*
 * Creates LoginVM for Koin; its one constructor dependency is looked up in the scope by type.
 */
package ie.evmeto

import ie.evmeto.login.LoginVM
import org.koin.core.scope.Scope

object LoginVmDefinition : Function2<Scope, org.koin.core.parameter.ParametersHolder, LoginVM> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): LoginVM {
        return LoginVM(scope.get())
    }
}
