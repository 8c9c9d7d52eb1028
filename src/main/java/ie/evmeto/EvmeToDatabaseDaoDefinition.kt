package ie.evmeto

import ie.evmeto.persistence.EvmeToDatabase
import ie.evmeto.persistence.dao.PersistenceDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for the [EvmeToDatabase] DAO. This is where we make sure the DAO
 * can be injected to repositories and other classes requiring it.
 */
object EvmeToDatabaseDaoDefinition : (Scope, ParametersHolder) -> PersistenceDao {
    /**
     * The DAO comes from the database instance in the scope, so EvmeToDatabase must be bound
     * before any PersistenceDao is requested.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PersistenceDao {
        return scope.get<EvmeToDatabase>().getPermissionDao()
    }
}
