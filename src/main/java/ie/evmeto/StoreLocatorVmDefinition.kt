/*
 * Creates StoreLocatorFragmentVM for Koin with its no-argument constructor; no lookups happen, so
 * it depends on no other scope definitions.
 */
package ie.evmeto

import ie.evmeto.storelocator.StoreLocatorFragmentVM
import org.koin.core.scope.Scope

object StoreLocatorVmDefinition : Function2<Scope, org.koin.core.parameter.ParametersHolder, StoreLocatorFragmentVM> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): StoreLocatorFragmentVM {
        return StoreLocatorFragmentVM()
    }
}
