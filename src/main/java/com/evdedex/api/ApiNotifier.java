/*
 * Every method is static and keeps no state. Simple events build an Intent whose action is the
 * shared prefix plus the event name, add at most one extra, and go through one send path on the
 * application context's LocalBroadcastManager. That delivers them only to receivers registered in
 * this process. Message events carry only the message's event id. Events with richer data are
 * handed to b's methods unchanged.
 */
package com.evdedex.api;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdedex.api.sdk.SdkParams;
import com.evdedex.api.sdk.SharedContentType;
import com.evdedex.messaging.ConnectionStep;
import com.evdedex.messaging.SessionEvent;
import com.evdedex.messaging.model.ChatMessage;

/**
 * Broadcasts the ApiCallbacks events to the app. Events api.b has a broadcast for go through it
 * (connection step, service event, permission events, CSAT pair, conversation data); the others
 * are sent as "com.evdedex.api.<event>" with their values as extras.
 */
public class ApiNotifier {

    /**
     * Receivers must filter on the full action, e.g. "com.evdedex.api.pause". Renaming an event
     * string here silently stops any receiver that matches the old name.
     */
    private static final String ACTION_PREFIX = "com.evdedex.api.";
    /**
     * Extra key for the single value: a boolean for the flag events and a String for setString.
     */
    private static final String EXTRA_VALUE = "value";
    private static final String EXTRA_EVENT_ID = "eventId";

    /**
     * Every broadcast in this class ends here, so all of them use the same application-context
     * LocalBroadcastManager.
     */
    private static void send(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    private static void send(Context context, String event) {
        send(context, new Intent(ACTION_PREFIX + event));
    }

    /**
     * For example, notifyEnableFlag(ctx, true) sends action "com.evdedex.api.enableFlag" with
     * extra value=true.
     */
    private static void send(Context context, String event, boolean value) {
        send(context, new Intent(ACTION_PREFIX + event).putExtra(EXTRA_VALUE, value));
    }

    public static void notifyAddMessage(Context context, ChatMessage msg) {
        // msg must not be null. Only its event id is sent, under "eventId".
        send(context, new Intent(ACTION_PREFIX + "addMessage").putExtra(EXTRA_EVENT_ID, msg.getEventId()));
    }

    public static void notifyRemoveMessage(Context context, ChatMessage msg) {
        send(context, new Intent(ACTION_PREFIX + "removeMessage").putExtra(EXTRA_EVENT_ID, msg.getEventId()));
    }

    public static void notifyPause(Context context) {
        send(context, "pause");
    }

    public static void notifyResume(Context context) {
        send(context, "resume");
    }

    public static void notifyCancel(Context context) {
        send(context, "cancel");
    }

    public static void notifyFinish(Context context) {
        send(context, "finish");
    }

    public static void notifyLogout(Context context) {
        send(context, "logout");
    }

    public static void notifyReset(Context context) {
        send(context, "reset");
    }

    public static void notifySync(Context context) {
        send(context, "sync");
    }

    public static void notifyFlush(Context context) {
        send(context, "flush");
    }

    /**
     * Enable and disable both put the same boolean under "value", so receivers tell them apart by
     * the action, not the extra.
     */
    public static void notifyEnableFlag(Context context, boolean flag) {
        send(context, "enableFlag", flag);
    }

    public static void notifyDisableFlag(Context context, boolean flag) {
        send(context, "disableFlag", flag);
    }

    public static void notifySetCheck(Context context, boolean enabled) {
        send(context, "setCheck", enabled);
    }

    public static void notifySetString(Context context, String value) {
        send(context, new Intent(ACTION_PREFIX + "setString").putExtra(EXTRA_VALUE, value));
    }

    /** A CSAT answer: the conversation id and the rating. */
    public static void notifySetPair(Context context, String message, int code) {
        // Passed straight to b.m with its arguments unchanged, like the other forwarders below.
        b.m(context, message, code);
    }

    /** The conversation's data as the conversation ends. */
    public static void notifySetUser(Context context, SdkParams params) {
        b.h(context, params);
    }

    /** The conversation's data as the conversation starts. */
    public static void notifySetConfig(Context context, SdkParams params) {
        b.i(context, params);
    }

    public static void notifyEvent(Context context, SharedContentType type) {
        b.s(context, type);
    }

    public static void notifyEventFlag(Context context, SharedContentType type, boolean flag) {
        b.t(context, type, flag);
    }

    public static void notifyConnectionStep(Context context, ConnectionStep step, String result) {
        b.o(context, step, result);
    }

    public static void notifyServiceEvent(Context context, SessionEvent event, String agentId) {
        b.n(context, event, agentId);
    }
}
