/*
 * Builds an Intent for the action, copies any extras onto it, and sends it through the
 * LocalBroadcastManager of the app context held by InfraComponents, so only receivers registered
 * in this process hear it.
 */
package com.evdedex.infra.utils;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdedex.infra.InfraComponents;

/** Sends the SDK's in-process broadcasts (LocalBroadcastManager) with the given action and extras. */
public final class BroadcastHelper {

    private BroadcastHelper() {
    }

    public static void sendBroadcast(String action) {
        sendBroadcast(action, null);
    }

    public static void sendBroadcast(String action, Bundle extras) {
        Intent intent = new Intent(action);
        // A null bundle sends the bare action with no extras.
        if (extras != null) {
            intent.putExtras(extras);
        }
        LocalBroadcastManager.getInstance(InfraComponents.instance.getAppContext()).sendBroadcast(intent);
    }

    public static void send(String action, Bundle extras) {
        sendBroadcast(action, extras);
    }
}
