/*
 * Creates ContactsVM for Koin with its no-argument constructor, so nothing is resolved from the
 * scope.
 */
package ie.evmeto

import ie.evmeto.contact.ContactsVM
import org.koin.core.scope.Scope

object ContactsVmDefinition : Function2<Scope, org.koin.core.parameter.ParametersHolder, ContactsVM> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): ContactsVM {
        return ContactsVM()
    }
}
