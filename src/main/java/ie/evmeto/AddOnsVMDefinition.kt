/*
 * Builds the AddOnsVM that Koin hands out, wiring it to the add-ons and account repositories plus
 * the preference store.
 */
package ie.evmeto

import ie.evmeto.addons.AddOnsVM
import ie.evmeto.persistence.PreferenceStore
import ie.evmeto.repository.AccountRepository
import ie.evmeto.repository.AddOnsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AddOnsVMDefinition : Function2<Scope, ParametersHolder, AddOnsVM> {
    /**
     * The three dependencies are resolved from the invoking scope in constructor order, so a
     * missing binding fails here.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): AddOnsVM =
        AddOnsVM(scope.get<AddOnsRepository>(), scope.get<AccountRepository>(), scope.get<PreferenceStore>())
}
