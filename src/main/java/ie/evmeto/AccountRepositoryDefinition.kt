/*
 * Builds an AccountRepository for Koin by resolving all eleven of its collaborators from the
 * calling scope: the API client, six cache or persistence DAOs, the authentication manager and two
 * other repositories.
 */
package ie.evmeto

import ie.evmeto.api.TescoApiClient
import ie.evmeto.cache.dao.AddOnDao
import ie.evmeto.cache.dao.BalanceDao
import ie.evmeto.cache.dao.ClubcardCardDao
import ie.evmeto.cache.dao.ExtendedDetailsDao
import ie.evmeto.cache.dao.MarketingPreferenceDao
import ie.evmeto.cache.dao.TrtDao
import ie.evmeto.login.AuthenticationManager
import ie.evmeto.persistence.dao.PersistenceDao
import ie.evmeto.repository.AccountRepository
import ie.evmeto.repository.ChatRepository
import ie.evmeto.repository.CreditCardRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AccountRepositoryDefinition : Function2<Scope, ParametersHolder, AccountRepository> {
    /**
     * Lookups are passed by position, so they must follow the constructor's parameter order, and
     * if any type has no binding, Koin throws before the repository is built.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): AccountRepository =
        AccountRepository(scope.get<TescoApiClient>(), scope.get<BalanceDao>(), scope.get<AddOnDao>(), scope.get<ClubcardCardDao>(),
            scope.get<ExtendedDetailsDao>(), scope.get<MarketingPreferenceDao>(), scope.get<PersistenceDao>(),
            scope.get<AuthenticationManager>(), scope.get<ChatRepository>(), scope.get<TrtDao>(), scope.get<CreditCardRepository>())
}
