/*
 * A Koin definition that creates the club card view model with the ClubCardRepository resolved
 * from the scope. The parameters are ignored.
 */
package ie.evmeto

import ie.evmeto.clubcard.ClubCardFragmentVM
import ie.evmeto.repository.ClubCardRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ClubCardViewModelDefinition : (Scope, ParametersHolder) -> ClubCardFragmentVM {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClubCardFragmentVM {
        return ClubCardFragmentVM(
            scope.get<ClubCardRepository>()
        )
    }
}
