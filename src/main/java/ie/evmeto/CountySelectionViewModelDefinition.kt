/*
 * Koin factory for CountySelectionVM, which takes no injected dependencies.
 */
package ie.evmeto

import ie.evmeto.register.main.dialog.county.CountySelectionVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides bindings to represent dependencies of the [CountySelectionVM].
 */
object CountySelectionViewModelDefinition : (Scope, ParametersHolder) -> CountySelectionVM {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CountySelectionVM {
        // Neither the scope nor the parameters are read, and each call constructs a new instance.
        return CountySelectionVM()
    }
}
