package ie.evmeto.pushnotifications

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.evdedex.infra.ICallback
import com.evdedex.messaging.sdk.api.EvdeDex
import org.koin.android.ext.android.get

class TescoFirebaseService : FirebaseMessagingService() {
    private val tokenRegistrar: FcmTokenRegistrar by lazy { get() }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Only data payloads are handed to EvdeDex; a message with an empty data map is dropped
        // and no notification is shown.
        if (remoteMessage.data.isNotEmpty()) {
            val pushMessage =
                remoteMessage.data.let { EvdeDex.handlePushMessage(this, it, "YOUR_EVDEDEX_ACCOUNT_ID", false) }
            pushMessage?.run {
                // Show the notification even when the unread count cannot be fetched
                EvdeDex.getUnreadMessagesCount(this.c(), null, object : ICallback<Int, Exception> {
                    override fun onError(exception: Exception?) {
                        NotificationHelper.showNotification(this@TescoFirebaseService, this@run)
                    }

                    override fun onSuccess(response: Int?) {
                        NotificationHelper.showNotification(this@TescoFirebaseService, this@run, response)
                    }
                })
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Every new token is registered again, since the push server would otherwise keep sending
        // to the old token.
        tokenRegistrar.registerToken()
    }
}
