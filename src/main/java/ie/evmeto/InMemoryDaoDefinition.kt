/*
 * Supplies the AddOnDao by taking it from the InMemoryDatabase resolved in the Koin scope. The
 * parameters are unused.
 */
package ie.evmeto

import ie.evmeto.cache.InMemoryDatabase
import ie.evmeto.cache.dao.AddOnDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object InMemoryDaoDefinition : (Scope, ParametersHolder) -> AddOnDao {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AddOnDao {
        return scope.get<InMemoryDatabase>().addOnDao()
    }
}
