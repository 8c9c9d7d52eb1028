package ie.evmeto

import ie.evmeto.utils.AppUtilities
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides bindings to represent dependencies of the [AppUtilities].
 */
object UtilitiesDefinition : (Scope, ParametersHolder) -> AppUtilities {
    /**
     * Takes nothing from the scope or the parameters, so each call returns a new AppUtilities.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppUtilities {
        return AppUtilities()
    }
}
