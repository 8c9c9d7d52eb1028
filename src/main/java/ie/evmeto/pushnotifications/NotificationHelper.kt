/*
 * Builds and posts one high-priority notification from an EvdeDex PushMessage. showNotification
 * gets a builder, creating the notification channel first on Android O and later. It attaches a
 * PendingIntent that opens MainActivity with a notification extra, fills in the title, number and
 * an inbox-style body, then posts under one fixed id. Each new push therefore replaces the one
 * already shown instead of stacking.
 */
package ie.evmeto.pushnotifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import com.evdedex.infra.model.PushMessage
import com.tmi.selfcare.R
import ie.evmeto.main.MainActivity

object NotificationHelper {

    fun createBuilder(context: Context): Notification.Builder {
        // From API 26 a builder needs a channel id; creating a channel whose id already exists
        // does not add a second channel, so this runs on every notification.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(context)
            Notification.Builder(context, "channel_push_notification")
        } else {
            Notification.Builder(context)
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    fun createChannel(context: Context) {
        val channel =
            NotificationChannel("channel_push_notification", "Push Notification", NotificationManager.IMPORTANCE_HIGH)
        getNotificationManager(context).createNotificationChannel(channel)
    }

    fun getNotificationManager(context: Context) =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun createPendingIntent(context: Context): PendingIntent {
        val intent = Intent(
            context,
            MainActivity::class.java
        ).apply { putExtra("notification_extra", true) }
        return PendingIntent.getActivity(
            context, 0,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // FLAG_IMMUTABLE exists from API 23. UPDATE_CURRENT makes the pending intent with
                // request code 0 take the newest extras instead of keeping the old ones.
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )
    }

    fun showNotification(
        context: Context,
        pushMessage: PushMessage,
        integer: Int? = null
    ) {
        val builder = createBuilder(context)
        with(builder) {
            setContentIntent(createPendingIntent(context))
            setContentTitle(pushMessage.j())
            setAutoCancel(true)
            setCategory("msg")
            setPriority(Notification.PRIORITY_HIGH)
            setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_LIGHTS)
            setSmallIcon(R.mipmap.ic_launcher)
            setNumber(pushMessage.g())
            // The second inbox line formats the unread count. integer is null when the caller has
            // no count, and it is passed to the format string unchanged.
            setStyle(
                Notification.InboxStyle()
                    .addLine(pushMessage.h())
                    .addLine(context.getString(R.string.format_notification_unread_messages, integer))
            )
        }
        // Because the id is fixed, a newer push replaces the notification already on screen.
        getNotificationManager(context).notify(143434567, builder.build())
    }
}
