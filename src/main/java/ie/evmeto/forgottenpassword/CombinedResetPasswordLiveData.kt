/*
 * Merges three LiveData sources into one CombinedResetPassword value, so an observer gets the
 * mobile number, maiden name and progress flag together.
 */
package ie.evmeto.forgottenpassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class CombinedResetPasswordLiveData(
        mobileNumber: LiveData<String>,
        maidenName: LiveData<String>,
        isProgressVisible: LiveData<Boolean>
) : MediatorLiveData<CombinedResetPassword>() {

    // Re-emits the combined state whenever any of the sources changes.
    init {
        // Each lambda takes its own source's new value and reads the current values of the other
        // two, which stay null until those sources have emitted.
        addSource(mobileNumber) { value = CombinedResetPassword(it, maidenName.value, isProgressVisible.value) }
        addSource(maidenName) { value = CombinedResetPassword(mobileNumber.value, it, isProgressVisible.value) }
        addSource(isProgressVisible) { value = CombinedResetPassword(mobileNumber.value, maidenName.value, it) }
    }
}
