/*
 * Koin factory for MoveNumberViewModel, which needs no injected dependencies.
 */
package ie.evmeto

import ie.evmeto.movenumber.MoveNumberViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides bindings to represent dependencies of the [MoveNumberViewModel]
 */
object MoveNumberManagerDefinition : (Scope, ParametersHolder) -> MoveNumberViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MoveNumberViewModel {
        // Neither the scope nor the parameters are read before the view model is constructed.
        return MoveNumberViewModel()
    }
}
