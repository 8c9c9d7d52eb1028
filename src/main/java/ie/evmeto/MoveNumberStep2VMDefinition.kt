/*
 * Builds the second move-number step's ViewModel, which needs only the shared MoveNumberViewModel.
 */
package ie.evmeto

import ie.evmeto.movenumber.MoveNumberViewModel
import ie.evmeto.movenumber.step2.MoveNumberStep2VM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MoveNumberStep2VMDefinition : Function2<Scope, ParametersHolder, MoveNumberStep2VM> {
    /**
     * Unlike steps 1, 4, 5 and 6, this step receives no repository and works only through the
     * shared flow ViewModel.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): MoveNumberStep2VM =
        MoveNumberStep2VM(scope.get<MoveNumberViewModel>())
}
