/*
 * Builds the third move-number step's ViewModel, which needs only the shared MoveNumberViewModel.
 */
package ie.evmeto

import ie.evmeto.movenumber.MoveNumberViewModel
import ie.evmeto.movenumber.step3.MoveNumberStep3VM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MoveNumberStep3VMDefinition : Function2<Scope, ParametersHolder, MoveNumberStep3VM> {
    /**
     * As in step 2, no repository is injected here, so this step reaches data only through the
     * shared flow ViewModel.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): MoveNumberStep3VM =
        MoveNumberStep3VM(scope.get<MoveNumberViewModel>())
}
