/*
 * Remembers the latest push message and, when asked, shows it as a high-importance notification on
 * the SDK's own channel.
 */
package com.evdedex.infra.messaging_ui.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.evdedex.infra.model.PushMessage;

/** Shows the SDK's own notification for a push message when the app asks for it. */
public class NotificationController {
    public static final NotificationController instance = new NotificationController();

    private static final String CHANNEL_ID = "evdedex_messages";
    /**
     * Every notification uses this same id, so a new push replaces the one already shown instead
     * of stacking beside it.
     */
    private static final int NOTIFICATION_ID = 0x4c50;

    private volatile PushMessage lastMessage;

    public void handleNewMessage(Context context, String brandId, PushMessage message, boolean showNotification, int layoutResId) {
        // The message is stored even when showNotification is false, so getLastMessage reflects
        // every push handled.
        lastMessage = message;
        if (!showNotification) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O on. Creating a channel whose id already exists
            // does not change its importance.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.sym_action_chat)
                .setContentTitle(message.getFrom())
                .setContentText(message.getMessage())
                .setNumber(message.getUnreadCount())
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public PushMessage getLastMessage() {
        return lastMessage;
    }
}
