/*
 * Creates RoamingGuideVM for Koin, passing it the single dependency that the scope resolves from
 * the constructor parameter's type.
 */
package ie.evmeto

import ie.evmeto.roamingguide.RoamingGuideVM
import org.koin.core.scope.Scope

object RoamingGuideVmDefinition : Function2<Scope, org.koin.core.parameter.ParametersHolder, RoamingGuideVM> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): RoamingGuideVM {
        return RoamingGuideVM(scope.get())
    }
}
