/*
 * Builds the card top-up ViewModel from five repositories: top-up, account, payment, redirection
 * and saved credit cards.
 */
package ie.evmeto

import ie.evmeto.repository.AccountRepository
import ie.evmeto.repository.CreditCardRepository
import ie.evmeto.repository.PaymentRepository
import ie.evmeto.repository.RedirectionRepository
import ie.evmeto.repository.TopUpRepository
import ie.evmeto.topups.card.CreditCardVm
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CreditCardVMDefinition : Function2<Scope, ParametersHolder, CreditCardVm> {
    /**
     * The order of the lookups matches the CreditCardVm constructor. Each get throws if its type
     * has no Koin definition, so every repository must be registered before this ViewModel is
     * requested.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): CreditCardVm =
        CreditCardVm(scope.get<TopUpRepository>(), scope.get<AccountRepository>(), scope.get<PaymentRepository>(),
            scope.get<RedirectionRepository>(), scope.get<CreditCardRepository>())
}
