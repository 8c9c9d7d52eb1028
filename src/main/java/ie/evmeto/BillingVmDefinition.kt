/*
 * Creates BillingVM for Koin, resolving both constructor arguments from the scope by the types the
 * constructor expects.
 */
package ie.evmeto

import ie.evmeto.billing.BillingVM
import org.koin.core.scope.Scope

object BillingVmDefinition : Function2<Scope, org.koin.core.parameter.ParametersHolder, BillingVM> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): BillingVM {
        return BillingVM(scope.get(), scope.get())
    }
}
