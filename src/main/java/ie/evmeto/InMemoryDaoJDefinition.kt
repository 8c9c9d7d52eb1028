/*
 * Exposes TrtDao by taking it from the in-memory cache database.
 */
package ie.evmeto

import ie.evmeto.cache.InMemoryDatabase
import ie.evmeto.cache.dao.TrtDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object InMemoryDaoJDefinition : Function2<Scope, ParametersHolder, TrtDao> {
    /**
     * The database must be bound in Koin first, and the DAO then comes from its trtDao() accessor.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): TrtDao =
        scope.get<InMemoryDatabase>().trtDao()
}
