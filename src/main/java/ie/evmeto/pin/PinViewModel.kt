/*
 * Runs the PIN screen as a small state machine held in pinStateFlow. In SETTING, the first entry
 * is remembered and the state moves to CONFIRMING. In CONFIRMING, a matching entry is saved to the
 * preference store. In VERIFYING, the entry is checked against the stored PIN. Results reach the
 * UI as one-shot SingleLiveEvents, a short-lived error flag, and a description resource id that
 * observePinState keeps in step with the state. pinContext must be assigned before onPinEntered,
 * updateDescription, observePinState or any observer of pinEntryRequiredLiveData reads it.
 */
package ie.evmeto.pin

import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.tmi.selfcare.R
import ie.evmeto.base.NavigationVM
import ie.evmeto.persistence.PreferenceStore
import ie.evmeto.pin.data.PinContext
import ie.evmeto.repository.AccountRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import one.adastra.base.event.SingleLiveEvent
import kotlin.time.Duration.Companion.seconds

/**
 * ViewModel for Pin setup
 */
class PinViewModel(
    accountRepository: AccountRepository,
    private val sharedPrefs: PreferenceStore
) : NavigationVM(accountRepository, sharedPrefs) {

    /**
     * This is lateinit, so any read before it is assigned throws
     * UninitializedPropertyAccessException. Reads happen in onPinEntered while CONFIRMING, in
     * updateDescription, and in the pin-entry flag mapping.
     */
    lateinit var pinContext: PinContext

    private val pinStateFlow = MutableStateFlow(PinState.SETTING)
    val pinStateReadOnly = pinStateFlow.asStateFlow()

    private val showErrorFlow = MutableStateFlow(false)
    val showErrorLiveData = showErrorFlow.asLiveData()

    private val descriptionResIdFlow = MutableStateFlow(R.string.pin_setup_pin_description)
    val descriptionResIdState = descriptionResIdFlow.asStateFlow()

    /**
     * Holds the entry made in SETTING until CONFIRMING compares against it. Only reset clears it;
     * a later SETTING entry overwrites it.
     */
    private var firstEnteredPin = ""

    val settingPromptEvent = SingleLiveEvent<Unit>()
    val pinSuccessEvent = SingleLiveEvent<Unit>()
    val changePinSuccessEvent = SingleLiveEvent<Unit>()
    val navigationEvent = SingleLiveEvent<Unit>()
    val retryEvent = SingleLiveEvent<Unit>()

    // True while an existing PIN is being verified outside of the change-PIN flow
    val pinEntryRequiredLiveData =
        PinEntryFlow(pinStateFlow).asLiveData()

    /**
     * Each call starts one more collector in viewModelScope. StateFlow hands a new collector its
     * current value, so the description is updated at once and then again on each state change.
     */
    fun observePinState() {
        viewModelScope.launch {
            pinStateFlow.collect(PinStateCollector())
        }
    }

    fun triggerRetry() {
        retryEvent.call()
    }

    fun onPinEntered(enteredPin: String) {
        when (pinStateFlow.value) {
            PinState.SETTING -> {
                firstEnteredPin = enteredPin
                pinStateFlow.value = PinState.CONFIRMING
                settingPromptEvent.call()
            }

            PinState.CONFIRMING -> {
                // On a mismatch the state stays CONFIRMING, so the next entry is compared with the
                // same first PIN until reset is called.
                if (firstEnteredPin == enteredPin) {
                    sharedPrefs.setUserPin(enteredPin)
                    if (pinContext == PinContext.CHANGE_PIN) {
                        changePinSuccessEvent.call()
                    } else {
                        pinSuccessEvent.call()
                    }
                } else {
                    showError()
                }
            }

            PinState.VERIFYING -> {
                // The entry is compared with whatever getUserPin returns at the time of the call.
                if (enteredPin == sharedPrefs.getUserPin()) {
                    pinSuccessEvent.call()
                } else {
                    showError()
                }
            }
        }
    }

    fun triggerNavigation() {
        navigationEvent.call()
    }

    fun reset() {
        firstEnteredPin = ""
        pinStateFlow.value = PinState.SETTING
        settingPromptEvent.call()
    }

    fun hasSavedPin(): Boolean {
        return sharedPrefs.isBiometricsEnabled()
    }

    /**
     * StateFlow drops a value equal to the current one, so setting the same state again triggers
     * no new description update and no new flag.
     */
    fun setPinState(pinState: PinState) {
        pinStateFlow.value = pinState
    }

    /**
     * For example, SETTING gives pin_change_new_pin when pinContext is CHANGE_PIN and
     * pin_setup_pin_description for any other context.
     */
    fun updateDescription(state: PinState) {
        descriptionResIdFlow.value = when (state) {
            PinState.SETTING -> if (pinContext == PinContext.CHANGE_PIN) {
                R.string.pin_change_new_pin
            } else {
                R.string.pin_setup_pin_description
            }
            PinState.CONFIRMING -> R.string.pin_setup_confirm_pin_description
            PinState.VERIFYING -> R.string.pin_change_enter_existing
        }
    }

    /**
     * Each call launches its own coroutine. If two calls come within one second, the earlier one
     * sets the flag back to false before the later call's second is over.
     */
    fun showError() {
        viewModelScope.launch {
            showErrorFlow.value = true
            delay(1.seconds)
            showErrorFlow.value = false
        }
    }

    private inner class PinStateCollector : FlowCollector<PinState> {
        override suspend fun emit(pinState: PinState) {
            updateDescription(pinState)
        }
    }

    /**
     * Turns each PinState into true only for VERIFYING outside CHANGE_PIN. For example, VERIFYING
     * with CHANGE_PIN gives false, and SETTING gives false for any context.
     */
    private inner class PinEntryFlow(private val upstream: Flow<PinState>) :
        Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) =
            upstream.collect(PinEntryFlagCollector(collector))

        private inner class PinEntryFlagCollector(private val downstream: FlowCollector<Boolean>) :
            FlowCollector<PinState> {
            // pinContext is read on each emission, so its current value is used at that moment.
            override suspend fun emit(pinState: PinState) =
                downstream.emit(pinState == PinState.VERIFYING && pinContext != PinContext.CHANGE_PIN)
        }
    }
}
