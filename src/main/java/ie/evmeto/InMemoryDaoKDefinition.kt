/*
 * Exposes the user data DAO by taking it from the in-memory cache database.
 */
package ie.evmeto

import ie.evmeto.cache.InMemoryDatabase
import ie.evmeto.cache.dao.UserDataDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object InMemoryDaoKDefinition : Function2<Scope, ParametersHolder, UserDataDao> {
    /**
     * The InMemoryDatabase is resolved from the scope, then asked for the DAO, so a missing
     * database binding fails here.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): UserDataDao =
        scope.get<InMemoryDatabase>().userDataDao()
}
