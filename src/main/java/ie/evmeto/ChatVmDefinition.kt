/*
 * Creates ChatFragmentVM for Koin; its three dependencies come from the scope, each resolved by
 * its constructor parameter type.
 */
package ie.evmeto

import ie.evmeto.chat.ChatFragmentVM
import org.koin.core.scope.Scope

object ChatVmDefinition : Function2<Scope, org.koin.core.parameter.ParametersHolder, ChatFragmentVM> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): ChatFragmentVM {
        return ChatFragmentVM(scope.get(), scope.get(), scope.get())
    }
}
