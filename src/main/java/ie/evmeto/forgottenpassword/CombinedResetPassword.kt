package ie.evmeto.forgottenpassword

/**
 * The latest values of the forgotten password form, combined by CombinedResetPasswordLiveData;
 * each is null until its source first emits.
 */
data class CombinedResetPassword(
        val mobileNumber: String?,
        val maidenName: String?,
        val loading: Boolean?
)
