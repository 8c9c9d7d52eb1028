package ie.evmeto

import ie.evmeto.cache.InMemoryDatabase
import ie.evmeto.cache.dao.BalanceDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for the [InMemoryDatabase] DAO. This is where we make sure the DAO
 * can be injected to repositories and other classes requiring it.
 */
object InMemoryCacheDaoDefinition : (Scope, ParametersHolder) -> BalanceDao {
    /**
     * The DAO is taken from whatever InMemoryDatabase the scope holds, so it only sees data in
     * that in-memory instance.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): BalanceDao {
        return scope.get<InMemoryDatabase>().balanceDao()
    }
}
