/*
 * Supplies CreditCardRepository for Koin, building it from three scope lookups whose types are
 * inferred from its constructor's parameters.
 */
package ie.evmeto

import ie.evmeto.repository.CreditCardRepository
import org.koin.core.scope.Scope

object WebPaymentRepositoryDefinition : Function2<Scope, org.koin.core.parameter.ParametersHolder, CreditCardRepository> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): CreditCardRepository {
        return CreditCardRepository(scope.get(),scope.get(),scope.get())
    }
}
