/*
 * Supplies RoamingGuideRepository for Koin through its no-argument constructor, so creating it
 * needs nothing else registered in the scope.
 */
package ie.evmeto

import ie.evmeto.repository.RoamingGuideRepository
import org.koin.core.scope.Scope

object RoamingRepositoryDefinition : Function2<Scope, org.koin.core.parameter.ParametersHolder, RoamingGuideRepository> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): RoamingGuideRepository {
        return RoamingGuideRepository()
    }
}
