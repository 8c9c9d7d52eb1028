package ie.evmeto

import ie.evmeto.pin.biometricSetup.BiometricSetupVM
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Injects all the necessary repositories for the [BiometricSetupVM].
 */
object BiometricSetupDefinition : (Scope, DefinitionParameters) -> BiometricSetupVM {
    /**
     * The preference store and authentication manager are both resolved by type from the scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BiometricSetupVM {
        return BiometricSetupVM(
            preferenceStore = scope.get(),
            authenticationManager = scope.get()
        )
    }
}
