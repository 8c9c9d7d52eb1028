/*
 * Koin factory that builds PinSetupVM with the shared preferences resolved from the scope.
 */
package ie.evmeto

import ie.evmeto.pin.pinSetup.PinSetupVM
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Injects all the necessary repositories for the [PinSetupVM].
 */
object PinSetupDefinition : (Scope, ParametersHolder) -> PinSetupVM {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PinSetupVM {
        // Only sharedPrefs is injected, and the parameters holder is unused.
        return PinSetupVM(
            sharedPrefs = scope.get()
        )
    }
}
