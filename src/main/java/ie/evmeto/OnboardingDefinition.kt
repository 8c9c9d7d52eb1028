package ie.evmeto

import ie.evmeto.onboarding.OnBoardingDao
import ie.evmeto.persistence.EvmeToDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * OnBoardingDao comes from the persistent EvmeToDatabase, not the in-memory one used by the
 * other DAO bindings.
 */
object OnboardingDefinition : Function2<Scope, ParametersHolder, OnBoardingDao> {
    override fun invoke(scope: Scope, it: ParametersHolder): OnBoardingDao =
        scope.get<EvmeToDatabase>().getOnboardingDao()
}
