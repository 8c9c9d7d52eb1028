/*
 * Holds the single required msisdn navigation argument for the marketing preferences screen.
 * fromBundle rebuilds it from a Bundle and rejects a missing key or a null value with
 * IllegalArgumentException.
 */
package ie.evmeto.register.marketingpreferences

import android.os.Bundle
import androidx.navigation.NavArgs

data class RegisterMarketingPreferencesFragmentArgs(val msisdn: String) : NavArgs {


    override fun toString(): String {
        return "RegisterMarketingPreferencesFragmentArgs(msisdn=" + msisdn + ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisterMarketingPreferencesFragmentArgs {
            bundle.classLoader = RegisterMarketingPreferencesFragmentArgs::class.java.classLoader
            val __msisdn: String?
            if (bundle.containsKey("msisdn")) {
                __msisdn = bundle.getString("msisdn")
                if (__msisdn == null) {
                    throw IllegalArgumentException("Argument \"msisdn\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"msisdn\" is missing and does not have an android:defaultValue")
            }
            return RegisterMarketingPreferencesFragmentArgs(__msisdn)
        }
    }
}
