/*
 * Supplies ExtendedDetailsDao by fetching InMemoryDatabase from the scope and asking it for the
 * DAO, so InMemoryDatabase must be registered too.
 */
package ie.evmeto

import ie.evmeto.cache.InMemoryDatabase
import ie.evmeto.cache.dao.ExtendedDetailsDao
import org.koin.core.scope.Scope

object InMemoryCacheDefinition : Function2<Scope, org.koin.core.parameter.ParametersHolder, ExtendedDetailsDao> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): ExtendedDetailsDao {
        return scope.get<InMemoryDatabase>().extendedDetailsDao()
    }
}
