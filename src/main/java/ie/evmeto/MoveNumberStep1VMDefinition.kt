/*
 * Builds the first-step ViewModel of the move-number flow from the shared MoveNumberViewModel and
 * the move-number repository.
 */
package ie.evmeto

import ie.evmeto.movenumber.MoveNumberViewModel
import ie.evmeto.movenumber.step1.MoveNumberStep1VM
import ie.evmeto.repository.MoveNumberRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MoveNumberStep1VMDefinition : Function2<Scope, ParametersHolder, MoveNumberStep1VM> {
    /**
     * Because the flow ViewModel comes from the scope, this step reads and writes the same flow
     * state as the other steps.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): MoveNumberStep1VM =
        MoveNumberStep1VM(scope.get<MoveNumberViewModel>(), scope.get<MoveNumberRepository>())
}
