/*
 * Holds the msisdn navigation argument and rebuilds it from a Bundle, failing with
 * IllegalArgumentException when the key is absent.
 */
package ie.evmeto.onboarding

import android.os.Bundle
import androidx.navigation.NavArgs

data class OnBoardingFragmentArgs(
    val msisdn: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnBoardingFragmentArgs {
            bundle.setClassLoader(OnBoardingFragmentArgs::class.java.classLoader)
            val __msisdn : String?
            if (bundle.containsKey("msisdn")) {
                __msisdn = bundle.getString("msisdn")
                // A key that is present but holds null is rejected the same way as a missing key.
                if (__msisdn == null) {
                    throw IllegalArgumentException("Argument \"msisdn\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"msisdn\" is missing and does not have an android:defaultValue")
            }
            return OnBoardingFragmentArgs(__msisdn)
        }
    }
}
