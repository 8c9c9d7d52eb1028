/*
 * Navigation argument that carries the msisdn and the authentication result. Its Parcelable code
 * writes both as strings, and the creator reads them back in the same order.
 */
package ie.evmeto.register.main

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ie.evmeto.login.AuthenticationManager

@Keep
data class RegistrationParams(
    val msisdn: String,
    val authResult: AuthenticationManager.AuthenticationResult
) : Parcelable {
    /**
     * Write order must match createFromParcel: msisdn first, then the AuthenticationResult enum name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(msisdn)
        // The enum is stored by name, and valueOf throws IllegalArgumentException for a name that
        // does not exist.
        parcel.writeString(authResult.name)
    }

    /**
     * Zero: the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegistrationParams> =
            object : Parcelable.Creator<RegistrationParams> {
                override fun createFromParcel(parcel: Parcel): RegistrationParams {
                    return RegistrationParams(
                        parcel.readString()!!,
                        AuthenticationManager.AuthenticationResult.valueOf(parcel.readString()!!)
                    )
                }

                override fun newArray(size: Int): Array<RegistrationParams?> {
                    // Creates an array of nulls with the requested size.
                    return arrayOfNulls(size)
                }
            }
    }
}
