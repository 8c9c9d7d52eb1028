/*
 * Exposes the web payment DAO by taking it from the in-memory cache database.
 */
package ie.evmeto

import ie.evmeto.cache.InMemoryDatabase
import ie.evmeto.cache.dao.WebPaymentDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object InMemoryDaoIDefinition : Function2<Scope, ParametersHolder, WebPaymentDao> {
    /**
     * Each call looks up the InMemoryDatabase and returns its webPaymentDao(), so the database
     * needs its own binding.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): WebPaymentDao =
        scope.get<InMemoryDatabase>().webPaymentDao()
}
