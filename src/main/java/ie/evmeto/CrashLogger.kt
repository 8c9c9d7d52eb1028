/*
 * Records each throwable it is invoked with as a non-fatal exception in Firebase Crashlytics.
 */
package ie.evmeto

import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashLogger: (Throwable) -> Unit{

    override fun invoke(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }

}
