/*
 * Builds the top-up history ViewModel, which depends only on the top-up repository.
 */
package ie.evmeto

import ie.evmeto.repository.TopUpRepository
import ie.evmeto.topups.history.TopUpHistoryVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TopUpHistoryVMDefinition : Function2<Scope, ParametersHolder, TopUpHistoryVM> {
    /**
     * The repository is resolved from the invoking scope, so the history screen uses whatever
     * TopUpRepository that scope provides.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): TopUpHistoryVM =
        TopUpHistoryVM(scope.get<TopUpRepository>())
}
