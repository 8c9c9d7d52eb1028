/*
 * Creates RegisterClubCardVM for Koin, fetching its two constructor dependencies from the scope;
 * each lookup is resolved by the parameter's type.
 */
package ie.evmeto

import ie.evmeto.register.clubcard.RegisterClubCardVM
import org.koin.core.scope.Scope

object RegisterClubCardVmDefinition : Function2<Scope, org.koin.core.parameter.ParametersHolder, RegisterClubCardVM> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): RegisterClubCardVM {
        return RegisterClubCardVM(scope.get(), scope.get())
    }
}
