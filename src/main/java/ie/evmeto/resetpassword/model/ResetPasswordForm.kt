/*
 * Holds the otp, new password and confirmation password inputs as separate mutable state flows,
 * each starting empty.
 */
package ie.evmeto.resetpassword.model

import kotlinx.coroutines.flow.MutableStateFlow

data class ResetPasswordForm(
    val otp: MutableStateFlow<String> = MutableStateFlow(""),
    val newPassword: MutableStateFlow<String> = MutableStateFlow(""),
    val confirmationPassword: MutableStateFlow<String> = MutableStateFlow(""),
)
