/*
 * Koin factory that builds PinViewModel from the scope's account repository and shared
 * preferences.
 */
package ie.evmeto

import ie.evmeto.pin.PinViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Injects all the necessary repositories for the [PinViewModel].
 */
object PinViewModelDefinition : (Scope, ParametersHolder) -> PinViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PinViewModel {
        // Creation fails if the type of either dependency has no Koin definition.
        return PinViewModel(
            accountRepository = scope.get(),
            sharedPrefs = scope.get()
        )
    }
}
