/*
 * Fetches the Firebase Cloud Messaging token asynchronously and registers it with EvdeDex as an
 * FCM pusher only in the success listener, so a failed fetch registers nothing.
 */
package ie.evmeto.pushnotifications

import com.google.firebase.messaging.FirebaseMessaging
import com.evdedex.infra.PushType
import com.evdedex.messaging.sdk.api.EvdeDex

class FcmTokenRegistrar {
    fun registerToken() {
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token: String? ->
            EvdeDex.registerLPPusher(
                "YOUR_EVDEDEX_ACCOUNT_ID",
                "com.tmi.selfcare",
                token,
                PushType.FCM,
                null,
                null
            )
        }
    }
}
