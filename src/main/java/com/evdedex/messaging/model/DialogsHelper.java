/*
 * Both methods only forward to FeatureFlags, so any change to how dialogs are extracted or how the
 * current one is picked belongs there.
 */
package com.evdedex.messaging.model;

import java.util.ArrayList;

/**
 * The history fetch's names for FeatureFlags' dialog helpers.
 */
public class DialogsHelper {

    public static ArrayList<Dialog> getDialogs(ConversationData conversationData) {
        return FeatureFlags.extractDialogs(conversationData);
    }

    public static Dialog getCurrentDialog(ArrayList<Dialog> dialogs) {
        return FeatureFlags.getPrimaryDialog(dialogs);
    }
}
