/*
 * Creates the PaymentRepository bound to the card-payment definition. Unlike the other
 * repositories, it also receives the Android application context.
 */
package ie.evmeto

import ie.evmeto.api.TescoApiClient
import ie.evmeto.persistence.dao.PersistenceDao
import ie.evmeto.repository.AccountRepository
import ie.evmeto.repository.PaymentRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CardPaymentRepositoryDefinition : Function2<Scope, ParametersHolder, PaymentRepository> {
    override fun invoke(scope: Scope, it: ParametersHolder): PaymentRepository =
        PaymentRepository(scope.androidContext(), scope.get<TescoApiClient>(), scope.get<PersistenceDao>(), scope.get<AccountRepository>())
}
