package ie.evmeto

import ie.evmeto.pin.PinViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Injects all the necessary repositories for the [PinViewModel].
 */
object PinViewModelDefinition : (Scope, DefinitionParameters) -> PinViewModel {
    /**
     * Both the account repository and the preference store are resolved by type from the scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PinViewModel {
        return PinViewModel(
            accountRepository = scope.get(),
            preferenceStore = scope.get()
        )
    }
}
