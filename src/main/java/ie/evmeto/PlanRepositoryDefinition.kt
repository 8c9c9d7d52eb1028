/*
 * Supplies MoveNumberRepository for Koin, resolving both of its constructor arguments from the
 * scope by the types those parameters declare.
 */
package ie.evmeto

import ie.evmeto.repository.MoveNumberRepository
import org.koin.core.scope.Scope

object PlanRepositoryDefinition : Function2<Scope, org.koin.core.parameter.ParametersHolder, MoveNumberRepository> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): MoveNumberRepository {
        return MoveNumberRepository(scope.get(), scope.get())
    }
}
