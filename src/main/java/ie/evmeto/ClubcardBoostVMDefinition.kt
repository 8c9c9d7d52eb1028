/*
 * Builds the ViewModel for the Clubcard boost top-up extra from the top-up and account
 * repositories.
 */
package ie.evmeto

import ie.evmeto.repository.AccountRepository
import ie.evmeto.repository.TopUpRepository
import ie.evmeto.topups.extras.clubcard_boost.ClubcardBoostVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ClubcardBoostVMDefinition : Function2<Scope, ParametersHolder, ClubcardBoostVM> {
    /**
     * Both repositories come from the invoking scope, so this ViewModel shares whatever instances
     * that scope provides.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ClubcardBoostVM =
        ClubcardBoostVM(scope.get<TopUpRepository>(), scope.get<AccountRepository>())
}
