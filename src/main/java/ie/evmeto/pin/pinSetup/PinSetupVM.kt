/*
 * Exposes the accept and decline events for the PIN setup prompt.
 */
package ie.evmeto.pin.pinSetup

import ie.evmeto.persistence.PreferenceStore
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.viewmodel.BaseViewModel

class PinSetupVM(private val sharedPrefs: PreferenceStore) : BaseViewModel() {

    val pinSetupEvent = SingleLiveEvent<Unit>()
    val declineEvent = SingleLiveEvent<Unit>()

    fun clearPinAndDecline() {
        // The dialog is marked as shown before the decline event fires, so the choice is saved
        // before navigation starts.
        sharedPrefs.markPinDialogShown()
        declineEvent.call()
    }

    fun triggerPinSetup() = pinSetupEvent.call()
}
