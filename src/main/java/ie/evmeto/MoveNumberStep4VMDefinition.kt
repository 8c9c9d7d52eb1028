/*
 * Builds the fourth move-number step's ViewModel from the shared MoveNumberViewModel and the
 * move-number repository.
 */
package ie.evmeto

import ie.evmeto.movenumber.MoveNumberViewModel
import ie.evmeto.movenumber.step4.MoveNumberStep4VM
import ie.evmeto.repository.MoveNumberRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MoveNumberStep4VMDefinition : Function2<Scope, ParametersHolder, MoveNumberStep4VM> {
    /**
     * The flow ViewModel is passed first and the repository second, matching the MoveNumberStep4VM
     * constructor.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): MoveNumberStep4VM =
        MoveNumberStep4VM(scope.get<MoveNumberViewModel>(), scope.get<MoveNumberRepository>())
}
