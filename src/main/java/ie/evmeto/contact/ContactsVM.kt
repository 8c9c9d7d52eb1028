/*
 * Holds the contact screen's state: a version string for display, and two one-shot event streams
 * that turn chat and call-us clicks into events the fragment observes.
 */
package ie.evmeto.contact

import androidx.lifecycle.MutableLiveData
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.viewmodel.BaseViewModel

class ContactsVM : BaseViewModel() {
    val version = MutableLiveData<String>()

    private val chatNowEvents = SingleLiveEvent<Unit>()

    fun chatNow() {
        chatNowEvents.call()
    }

    fun getChatNowEvents(): SingleLiveEvent<Unit> {
        return chatNowEvents
    }

    private val phoneNumberEvents = SingleLiveEvent<String>()

    fun getPhoneNumberEvents() = phoneNumberEvents

    fun setVersionName(versionName: String) {
        version.value = versionName
    }

    /**
     * Converted to String so observers receive a plain immutable value.
     */
    fun callUs(phoneNumber: CharSequence) {
        phoneNumberEvents.value = phoneNumber.toString()
    }
}
