/*
 * Exposes the Clubcard card DAO by taking it from the in-memory cache database.
 */
package ie.evmeto

import ie.evmeto.cache.InMemoryDatabase
import ie.evmeto.cache.dao.ClubcardCardDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object InMemoryDaoEDefinition : Function2<Scope, ParametersHolder, ClubcardCardDao> {
    /**
     * The database is resolved on every call, and the DAO accessor is then called on it.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ClubcardCardDao =
        scope.get<InMemoryDatabase>().clubcardCardDao()
}
