package ie.evmeto

import ie.evmeto.pin.pinSetup.PinSetupVM
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Injects all the necessary repositories for the [PinSetupVM].
 */
object PinSetupDefinition : (Scope, DefinitionParameters) -> PinSetupVM {
    /**
     * Only the preference store is resolved; the definition parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PinSetupVM {
        return PinSetupVM(
            preferenceStore = scope.get()
        )
    }
}
