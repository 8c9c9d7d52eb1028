/*
 * Creates ChatRepository for Koin, taking its single constructor dependency from the scope,
 * resolved by the parameter's declared type.
 */
package ie.evmeto

import ie.evmeto.repository.ChatRepository
import org.koin.core.scope.Scope

object ChatRepositoryDefinition : Function2<Scope, org.koin.core.parameter.ParametersHolder, ChatRepository> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): ChatRepository {
        return ChatRepository(scope.get())
    }
}
