/*
 * Koin factory that builds SecuritySettingsVM with the shared preferences resolved from the scope.
 */
package ie.evmeto

import ie.evmeto.security.SecuritySettingsVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides bindings to represent dependencies of the [SecuritySettingsVM]
 */
object SecuritySettingsDefinition : (Scope, ParametersHolder) -> SecuritySettingsVM {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SecuritySettingsVM {
        // Resolution fails if Koin holds no definition for the type of the sharedPrefs parameter.
        return SecuritySettingsVM(
            sharedPrefs = scope.get()
        )
    }
}
