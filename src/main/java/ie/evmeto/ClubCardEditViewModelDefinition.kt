/*
 * A Koin definition that creates the club card edit view model from the scope's
 * ClubCardRepository. Any passed parameters go unused.
 */
package ie.evmeto

import ie.evmeto.clubcard.edit.ClubCardEditFragmentVM
import ie.evmeto.repository.ClubCardRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ClubCardEditViewModelDefinition : (Scope, ParametersHolder) -> ClubCardEditFragmentVM {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClubCardEditFragmentVM {
        return ClubCardEditFragmentVM(scope.get<ClubCardRepository>())
    }
}
