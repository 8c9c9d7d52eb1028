/*
 * Creates PaySetUpVM for Koin from three scope lookups; the first names PaymentRepository
 * explicitly, while the other two infer their types from the constructor.
 */
package ie.evmeto

import ie.evmeto.billing.pay.set_up.PaySetUpVM
import ie.evmeto.repository.PaymentRepository
import org.koin.core.scope.Scope

object PaySetUpVmDefinition : Function2<Scope, org.koin.core.parameter.ParametersHolder, PaySetUpVM> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): PaySetUpVM {
        return PaySetUpVM(
            scope.get<PaymentRepository>(),
            scope.get(),
            scope.get()
        )
    }
}
