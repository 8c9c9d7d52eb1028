/*
 * Exposes the credit card DAO by taking it from the in-memory cache database.
 */
package ie.evmeto

import ie.evmeto.cache.InMemoryDatabase
import ie.evmeto.cache.dao.CreditCardDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object InMemoryDaoFDefinition : Function2<Scope, ParametersHolder, CreditCardDao> {
    /**
     * The DAO is taken from the in-memory database each time rather than built here, so its
     * lifetime follows the database.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): CreditCardDao =
        scope.get<InMemoryDatabase>().creditCardDao()
}
