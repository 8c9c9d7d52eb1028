/*
 * Koin factory function that assembles a BiometricSetupVM from two dependencies taken from the
 * calling scope.
 */
package ie.evmeto

import ie.evmeto.pin.biometricSetup.BiometricSetupVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Injects all the necessary repositories for the [BiometricSetupVM].
 */
object BiometricSetupDefinition : (Scope, ParametersHolder) -> BiometricSetupVM {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BiometricSetupVM {
        // Each scope.get() infers its type from the named parameter and fails if Koin has no
        // definition for that type.
        return BiometricSetupVM(
            sharedPrefs = scope.get(),
            authenticationManager = scope.get()
        )
    }
}
