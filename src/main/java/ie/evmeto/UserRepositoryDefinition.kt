/*
 * Binds ClubCardRepository (despite the object's name) by combining the API client, the
 * persistence DAO and the in-memory Clubcard card DAO.
 */
package ie.evmeto

import ie.evmeto.api.TescoApiClient
import ie.evmeto.cache.dao.ClubcardCardDao
import ie.evmeto.persistence.dao.PersistenceDao
import ie.evmeto.repository.ClubCardRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserRepositoryDefinition : Function2<Scope, ParametersHolder, ClubCardRepository> {
    /**
     * The ClubcardCardDao resolved here is the one InMemoryDaoEDefinition provides whenever that
     * definition is the one registered for the type.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ClubCardRepository =
        ClubCardRepository(scope.get<TescoApiClient>(), scope.get<PersistenceDao>(), scope.get<ClubcardCardDao>())
}
