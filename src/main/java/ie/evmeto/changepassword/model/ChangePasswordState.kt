/*
 * Turns the form fields and the progress flag into per-field validation results and one combined
 * validity flag. Each field's LiveData is mapped through a rule from the companion object, and a
 * mapping runs only while its result is observed. The confirmation is checked against the new
 * password's current value, so each change to the new password re-sets the confirmation to re-run
 * that check.
 */
package ie.evmeto.changepassword.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import one.adastra.base.util.ValidationLiveData
import one.adastra.base.util.ValidationResult
import one.adastra.base.util.ValidationRuleNotLoading
import one.adastra.base.util.ValidationRulePassword
import one.adastra.base.util.ValidationRuleRequired
import one.adastra.base.util.validateMatch
import one.adastra.base.util.validateWith

class ChangePasswordState(
    changePasswordForm: ChangePasswordForm,
    progressLiveData: MutableLiveData<Boolean>
) {

    val currentPasswordValidation: LiveData<ValidationResult> = changePasswordForm.currentPassword
        .map {
            validateCurrentPassword(it)
        }
    val newPasswordValidation: LiveData<ValidationResult> = changePasswordForm.newPassword
        .map {
            // Re-emit the confirmation so it is validated against the new password
            changePasswordForm.newPasswordConfirm.apply { value = value }
            validateNewPassword(it)
        }
    val confirmPasswordValidation: LiveData<ValidationResult> = changePasswordForm.newPasswordConfirm
        .map {
            validateConfirmPassword(changePasswordForm, it)
        }
    val progressValidation: LiveData<ValidationResult> = progressLiveData.map {
        validateProgress(it)
    }
    /**
     * Combines the four results through ValidationLiveData; because the progress result is one of
     * the inputs, the in-progress flag takes part in it, and the identity map only exposes the
     * result as LiveData<Boolean?>.
     */
    val allValid: LiveData<Boolean?> =
        (
            ValidationLiveData(
                listOf(
                    currentPasswordValidation,
                    newPasswordValidation,
                    confirmPasswordValidation,
                    progressValidation
                )
            )
        ).map {
            it
        }

    private companion object {
        fun validateCurrentPassword(password: String?): ValidationResult =
            validateWith(password, ValidationRuleRequired)

        fun validateNewPassword(password: String?): ValidationResult =
            validateWith(password, ValidationRulePassword)

        /**
         * Compares against newPassword's value at the moment of the check, not a snapshot taken
         * when the confirmation changed.
         */
        fun validateConfirmPassword(
            changePasswordForm: ChangePasswordForm,
            confirmPassword: String?
        ): ValidationResult = validateMatch(
            changePasswordForm.newPassword.value,
            confirmPassword
        )

        fun validateProgress(inProgress: Boolean?): ValidationResult =
            validateWith(inProgress, ValidationRuleNotLoading)
    }
}
