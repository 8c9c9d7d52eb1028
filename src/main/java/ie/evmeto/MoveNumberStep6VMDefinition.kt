/*
 * Builds the sixth move-number step's ViewModel from the shared MoveNumberViewModel and the
 * move-number repository.
 */
package ie.evmeto

import ie.evmeto.movenumber.MoveNumberViewModel
import ie.evmeto.movenumber.step6.MoveNumberStep6VM
import ie.evmeto.repository.MoveNumberRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MoveNumberStep6VMDefinition : Function2<Scope, ParametersHolder, MoveNumberStep6VM> {
    /**
     * Wiring matches steps 1, 4 and 5: the flow ViewModel first and the repository second, both
     * taken from the scope.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): MoveNumberStep6VM =
        MoveNumberStep6VM(scope.get<MoveNumberViewModel>(), scope.get<MoveNumberRepository>())
}
