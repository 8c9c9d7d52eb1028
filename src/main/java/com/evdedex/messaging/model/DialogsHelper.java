package com.evdedex.messaging.model;

import java.util.ArrayList;

/**
 * The history fetch's names for FeatureFlags' dialog helpers.
 */
public class DialogsHelper {

    public static ArrayList<Dialog2> getDialogs(ConversationData conversationData) {
        return FeatureFlags.extractDialogs(conversationData);
    }

    public static Dialog2 getCurrentDialog(ArrayList<Dialog2> dialogs) {
        return FeatureFlags.getPrimaryDialog(dialogs);
    }
}
