/*
 * Holds the login form's phone number and password as mutable LiveData that views write and
 * validators read; clear() sets both back to null.
 */
package ie.evmeto.login.model

import androidx.lifecycle.MutableLiveData

public class LoginFormModel {
  private val phoneNumber: MutableLiveData<String> = MutableLiveData()

  private val password: MutableLiveData<String> = MutableLiveData()

  public fun getPhoneNumber(): MutableLiveData<String> = phoneNumber

  public fun getPassword(): MutableLiveData<String> = password

  public fun clear() {
    phoneNumber.value = null
    password.value = null
  }
}
