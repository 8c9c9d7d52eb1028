/*
 * Holds the registration completed screen's state and tries to log the newly registered user in.
 * setup must run first, because onLoginClicked returns early when no msisdn is stored. Login
 * fetches a passcode and then logs in. Success leads to balances or onboarding, and any failure
 * leads to the login screen.
 */
package ie.evmeto.register.completed

import androidx.lifecycle.MutableLiveData
import ie.evmeto.login.AuthenticationManager
import ie.evmeto.onboarding.UserForOnBoarding
import ie.evmeto.repository.AccountRepository
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.util.fireAndForget
import one.adastra.base.viewmodel.BaseViewModel

class RegistrationCompletedVM(
    private val accountRepository: AccountRepository,
    private val authenticationManager: AuthenticationManager
    ) : BaseViewModel() {

    val subtitleLiveData = MutableLiveData<String>()
    private val msisdnLiveData = MutableLiveData<String>()
    val loadingLiveData = MutableLiveData(false)

    val loginEvent = SingleLiveEvent<Unit>()
    val balancesEvent = SingleLiveEvent<Unit>()
    val onboardingEvent = SingleLiveEvent<String>() // Arg = msisdn

    fun setup(subtitle: String, msisdn: String) {
        subtitleLiveData.value = subtitle
        msisdnLiveData.value = msisdn
        // Clearing marketing preferences runs in the background, and its result is ignored.
        accountRepository.clearMarketingPreferences().fireAndForget()
    }

    fun onLoginClicked() {
        val msisdn = msisdnLiveData.value ?: return
        loadingLiveData.postValue(true)

        // flatMap means loginUser only runs after getPasscode succeeds. doOnEvent clears the
        // loading flag on success or error, and a failure in either step triggers loginEvent.
        val call = authenticationManager.getPasscode(msisdn)
            .flatMap { passCode ->
                authenticationManager.loginUser(msisdn, passCode, false)
            }
            .doOnEvent { _, _ ->
                loadingLiveData.postValue(false)
            }

        subscribeTo(call,
            { user ->
                authenticationManager.clearSession(msisdn).fireAndForget()
                handleLoginResult(user)
            },
            { loginEvent.call() }
        )
    }

    private fun handleLoginResult(userForOnBoarding: UserForOnBoarding) {
        // Go to balances if onboarding has already been seen
        if (userForOnBoarding.hasAlreadySeenOnboarding) {
            balancesEvent.call()
        } else {
            // Onboarding receives the msisdn from the login result rather than the stored one, and
            // is set with postValue.
            onboardingEvent.postValue(userForOnBoarding.msisdn)
        }
    }
}
