/*
 * Holds one-shot events for the biometric setup fragment to observe, and stores the
 * biometrics-enabled flag in preferences.
 */
package ie.evmeto.pin.biometricSetup

import ie.evmeto.login.AuthenticationManager
import ie.evmeto.persistence.PreferenceStore
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.viewmodel.BaseViewModel

class BiometricSetupVM(private val sharedPrefs: PreferenceStore, private val authenticationManager: AuthenticationManager) :
    BaseViewModel() {

    val biometricPromptEvent = SingleLiveEvent<Unit>()
    val proceedEvent = SingleLiveEvent<Unit>()
    val navigateEvent = SingleLiveEvent<Unit>()
    val msisdnEvent = SingleLiveEvent<String>()

    /**
     * The onboarding lookup decides where login-time setup ends. A user who has not yet seen
     * onboarding is sent there with their msisdn. A user who has seen it goes to balances through
     * navigateEvent, and so does any failed lookup.
     */
    fun observeAuthentication() {
        subscribe(
            authenticationManager.getUserForOnboarding(),
            { user ->
                if (user.hasAlreadySeenOnboarding) {
                    navigateEvent.call()
                } else {
                    msisdnEvent.postValue(user.msisdn)
                }
            },
            { navigateEvent.call() },
        )
    }

    fun triggerProceed() {
        proceedEvent.call()
    }

    fun triggerBiometricPrompt() {
        biometricPromptEvent.call()
    }

    fun markBiometricsEnabled() {
        sharedPrefs.setBiometricsEnabled(true)
    }
}
