/*
 * Creates OnBoardingVM for Koin, with its only constructor argument resolved from the scope by
 * type.
 */
package ie.evmeto

import ie.evmeto.onboarding.OnBoardingVM
import org.koin.core.scope.Scope

object OnBoardingVmDefinition : Function2<Scope, org.koin.core.parameter.ParametersHolder, OnBoardingVM> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): OnBoardingVM {
        return OnBoardingVM(scope.get())
    }
}
