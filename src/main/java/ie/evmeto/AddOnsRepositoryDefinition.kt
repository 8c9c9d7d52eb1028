/*
 * Supplies Koin with an AddOnsRepository built from the shared API client, the persistence DAO and
 * the in-memory add-on DAO.
 */
package ie.evmeto

import ie.evmeto.api.TescoApiClient
import ie.evmeto.cache.dao.AddOnDao
import ie.evmeto.persistence.dao.PersistenceDao
import ie.evmeto.repository.AddOnsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AddOnsRepositoryDefinition : Function2<Scope, ParametersHolder, AddOnsRepository> {
    /**
     * Each invocation constructs a new repository, so whether instances are shared depends on how
     * this definition is registered.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): AddOnsRepository =
        AddOnsRepository(scope.get<TescoApiClient>(), scope.get<PersistenceDao>(), scope.get<AddOnDao>())
}
