/*
 * Turns the login form fields and a progress flag into validation results. Each source is mapped
 * through its own validator. The three results then feed one combined formValid flag, so the
 * progress state counts toward validity as much as either field does. The mapped LiveData compute
 * only while observed, and a result stays unset until its source has a value.
 */
package ie.evmeto.login.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import one.adastra.base.util.FalseOrNullValidator
import one.adastra.base.util.RequiredFieldValidator
import one.adastra.base.util.StatefulPhoneValidator
import one.adastra.base.util.ValidationLiveData
import one.adastra.base.util.ValidationResult
import one.adastra.base.util.validateWith

public class LoginStateModel(
  loginForm: LoginFormModel,
  progressLiveData: LiveData<Boolean?>,
) {
  private val phoneNumberError: LiveData<ValidationResult> =
      loginForm.getPhoneNumber().map { input -> validatePhoneNumber(input) }

  private val passwordError: LiveData<ValidationResult> =
      loginForm.getPassword().map { input -> validatePassword(input) }

  private val progressError: LiveData<ValidationResult> =
      progressLiveData.map { input -> validateProgress(input) }

  private val formValid: LiveData<Boolean?> =
      ValidationLiveData(listOf(phoneNumberError, passwordError, progressError)).map { it }

  public fun getPhoneNumberError(): LiveData<ValidationResult> {
      return phoneNumberError
  }

  public fun getPasswordError(): LiveData<ValidationResult> {
      return passwordError
  }

  public fun getFormValid(): LiveData<Boolean?> {
      return formValid
  }

  public companion object {
      private fun validatePhoneNumber(phoneNumber: String?): ValidationResult =
        validateWith(phoneNumber, StatefulPhoneValidator())

      private fun validatePassword(password: String?): ValidationResult =
        validateWith(password, RequiredFieldValidator)

      private fun validateProgress(progress: Boolean?): ValidationResult =
          validateWith(progress, FalseOrNullValidator)
  }
}
