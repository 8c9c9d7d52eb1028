package ie.evmeto.resetpassword.data

/**
 * The details of an accepted password reset request, handed on to the reset password screen.
 */
data class ResetPasswordRequest(
        val maidenName: String,
        val mobileNumber: String
)
