/*
 * Builds the fifth move-number step's ViewModel from the shared MoveNumberViewModel and the
 * move-number repository.
 */
package ie.evmeto

import ie.evmeto.movenumber.MoveNumberViewModel
import ie.evmeto.movenumber.step5.MoveNumberStep5VM
import ie.evmeto.repository.MoveNumberRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MoveNumberStep5VMDefinition : Function2<Scope, ParametersHolder, MoveNumberStep5VM> {
    /**
     * Both dependencies are resolved from the invoking scope, so this step sees the same flow
     * instance that that scope provides.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): MoveNumberStep5VM =
        MoveNumberStep5VM(scope.get<MoveNumberViewModel>(), scope.get<MoveNumberRepository>())
}
