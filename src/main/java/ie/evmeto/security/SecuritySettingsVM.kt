/*
 * Holds the security settings state: a biometric flag seeded from the preference store, and two
 * one-shot events the fragment consumes. biometricEvent asks for a biometric prompt, and pinEvent
 * opens the PIN screen with a PinContext. setBiometricEnabled writes both the flow and the
 * preference. updateBiometricsEnabled writes only the preference, and toggleBiometricEnabled
 * changes only the flow.
 */
package ie.evmeto.security

import android.widget.CompoundButton
import ie.evmeto.persistence.PreferenceStore
import ie.evmeto.pin.data.PinContext
import kotlinx.coroutines.flow.MutableStateFlow
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.viewmodel.BaseViewModel

class SecuritySettingsVM(private val sharedPrefs: PreferenceStore) : BaseViewModel() {
    private val biometricEvent = SingleLiveEvent<Unit>()
    private val pinEvent = SingleLiveEvent<PinContext>()
    private val biometricEnabled = MutableStateFlow(sharedPrefs.isBiometricsEnabled())

    fun onCreatePinClicked() {
        pinEvent.postValue(PinContext.CREATE_PIN_SETTINGS)
    }
    fun onChangePinClicked() {
        pinEvent.postValue(PinContext.CHANGE_PIN)
    }

    fun onDeletePinClicked() {
        pinEvent.postValue(PinContext.DELETE)
    }

    fun biometricEnabledFlow() : MutableStateFlow<Boolean> {
        return biometricEnabled
    }

    fun hasPin() : Boolean {
        // An empty stored PIN counts as having no PIN.
        return sharedPrefs.getUserPin().isNotEmpty()
    }

    fun getBiometricEvent() : SingleLiveEvent<Unit> {
        return biometricEvent
    }

    fun getPinEvent() : SingleLiveEvent<PinContext> {
        return pinEvent
    }

    fun setBiometricEnabled(enabled: Boolean) {
        biometricEnabledFlow().value = enabled
        // Stores the requested value as the preference.
        sharedPrefs.setBiometricsEnabled(enabled)
    }

    fun onBiometricSwitched(switch: CompoundButton, isChecked: Boolean) {
        // Ignores changes not made by a touch, such as the switch being set from code, so flipping
        // the flag back does not start another prompt or PIN flow.
        if (!switch.isPressed) {
            return
        }
        if (isChecked) {
            biometricEvent.call()
        } else {
            // Turning biometrics off first needs the PIN; the fragment applies the result once the
            // PIN screen returns.
            pinEvent.postValue(PinContext.DISABLE_BIOMETRICS)
        }
    }

    fun deletePin() {
        sharedPrefs.clearUserData()
    }

    fun updateBiometricsEnabled(enabled: Boolean) {
        sharedPrefs.setBiometricsEnabled(enabled)
    }

    fun toggleBiometricEnabled() {
        // Inverts the flow only; the stored preference is left unchanged.
        biometricEnabledFlow().value = !biometricEnabledFlow().value
    }

}
