/*
 * Holds the three password inputs as LiveData, so views can bind to them and validation can
 * observe them.
 */
package ie.evmeto.changepassword.model

import androidx.lifecycle.MutableLiveData

class ChangePasswordForm(
    val currentPassword: MutableLiveData<String> = MutableLiveData(),
    val newPassword: MutableLiveData<String> = MutableLiveData(),
    val newPasswordConfirm: MutableLiveData<String> = MutableLiveData()
)
