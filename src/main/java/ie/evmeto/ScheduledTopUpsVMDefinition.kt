/*
 * Builds the scheduled top-ups ViewModel from the top-up and account repositories.
 */
package ie.evmeto

import ie.evmeto.repository.AccountRepository
import ie.evmeto.repository.TopUpRepository
import ie.evmeto.topups.scheduled.ScheduledTopUpsVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ScheduledTopUpsVMDefinition : Function2<Scope, ParametersHolder, ScheduledTopUpsVM> {
    /**
     * The TopUpRepository is passed before the AccountRepository, matching the constructor. If
     * either has no binding, the lookup throws.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ScheduledTopUpsVM =
        ScheduledTopUpsVM(scope.get<TopUpRepository>(), scope.get<AccountRepository>())
}
