package com.evdedex.infra.messaging_ui.view.adapter.copybehavior;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evdedex.infra.InfraComponents;

/** The message menu's actions: copy a message's text or a file's link, share a file. */
public final class FileShareUtils {
    private FileShareUtils() {
    }

    /**
     * Text and links are both copied as plain text.
     */
    public static void copyText(String text) {
        copy(text);
    }

    public static void copyLink(String path) {
        copy(path);
    }

    /** Offers the file to the apps that take it (share sheet). */
    public static void share(String path, ShareEvent.Type type) {
        Context context = InfraComponents.instance.getAppContext();
        Intent send = new Intent(Intent.ACTION_SEND).setType("*/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(path))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // NEW_TASK goes on the chooser because it is started from the app context.
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static void copy(String text) {
        Context context = InfraComponents.instance.getAppContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries no label.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
