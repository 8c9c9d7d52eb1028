/*
 * Creates VoucherVM for Koin, resolving both constructor dependencies from the scope by their
 * declared parameter types.
 */
package ie.evmeto

import ie.evmeto.topups.extras.voucher.VoucherVM
import org.koin.core.scope.Scope

object VoucherVmDefinition : Function2<Scope, org.koin.core.parameter.ParametersHolder, VoucherVM> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): VoucherVM {
        return VoucherVM(scope.get(), scope.get())
    }
}
