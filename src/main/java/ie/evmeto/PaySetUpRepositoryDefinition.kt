/*
 * Supplies RedirectionRepository for Koin, building it from one dependency in the scope, which
 * must already have a definition for that type.
 */
package ie.evmeto

import ie.evmeto.repository.RedirectionRepository
import org.koin.core.scope.Scope

object PaySetUpRepositoryDefinition : Function2<Scope, org.koin.core.parameter.ParametersHolder, RedirectionRepository> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): RedirectionRepository {
        return RedirectionRepository(
            scope.get()
        )
    }
}
