/*
 * Builds the API client for Koin, resolving all four constructor arguments from the scope by their
 * inferred parameter types.
 */
package ie.evmeto

import ie.evmeto.api.TescoApiClient
import org.koin.core.scope.Scope

object ApiClientDefinition : Function2<Scope, org.koin.core.parameter.ParametersHolder, TescoApiClient> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): TescoApiClient {
        return TescoApiClient(scope.get(), scope.get(), scope.get(), scope.get())
    }
}
