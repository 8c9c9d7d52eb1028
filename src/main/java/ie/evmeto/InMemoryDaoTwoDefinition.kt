/*
 * Supplies the MarketingPreferenceDao by asking the InMemoryDatabase resolved from the Koin scope
 * for it. The parameters are not read.
 */
package ie.evmeto

import ie.evmeto.cache.InMemoryDatabase
import ie.evmeto.cache.dao.MarketingPreferenceDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object InMemoryDaoTwoDefinition : (Scope, ParametersHolder) -> MarketingPreferenceDao {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MarketingPreferenceDao {
        return scope.get<InMemoryDatabase>().marketingPreferenceDao()
    }
}
