/*
 * Creates WebPaymentVM for Koin, resolving its three constructor arguments from the scope, so each
 * of those types needs a definition.
 */
package ie.evmeto

import ie.evmeto.billing.pay.web.WebPaymentVM
import org.koin.core.scope.Scope

object WebPaymentVmDefinition : Function2<Scope, org.koin.core.parameter.ParametersHolder, WebPaymentVM> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): WebPaymentVM {
        return WebPaymentVM(scope.get(), scope.get(), scope.get())
    }
}
