/*
 * Koin factory for TopUpCompletionFragmentVM, which takes no injected dependencies.
 */
package ie.evmeto

import ie.evmeto.topups.completion.TopUpCompletionFragmentVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides bindings to represent dependencies of [TopUpCompletionFragmentVM]
 */
object TopUpCompletionDefinition : (Scope, ParametersHolder) -> TopUpCompletionFragmentVM {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TopUpCompletionFragmentVM {
        // The scope and the parameters are not read, and the view model is constructed directly on
        // each call.
        return TopUpCompletionFragmentVM()
    }
}
