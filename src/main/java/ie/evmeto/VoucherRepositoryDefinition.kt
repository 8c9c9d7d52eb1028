/*
 * Supplies TopUpRepository for Koin, resolving its three constructor arguments from the scope,
 * each by the type its parameter declares.
 */
package ie.evmeto

import ie.evmeto.repository.TopUpRepository
import org.koin.core.scope.Scope

object VoucherRepositoryDefinition : Function2<Scope, org.koin.core.parameter.ParametersHolder, TopUpRepository> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): TopUpRepository {
        return TopUpRepository(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
