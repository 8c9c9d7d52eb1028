package com.evdedex.messaging.model;

import com.evdedex.api.response.model.DialogData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the conversation model of the server supports, and the dialogs of a conversation as the
 * change handling reads them.
 */
public class FeatureFlags {

    /**
     * The server sends the conversation's "stage" (see ConversationModel), so state changes are
     * sent as "Stage".
     */
    public static boolean isStageEnabled() {
        return ConversationModel.stageSupported;
    }

    /**
     * One Dialog per dialog of the conversation, in the server's order. A conversation without
     * dialogs gives one dialog built from the conversation.
     */
    public static ArrayList<Dialog> extractDialogs(ConversationData conversationData) {
        // One entry per DialogData, so the list is never empty when dialogsFrom falls back to the
        // conversation itself.
        ArrayList<Dialog> dialogs = new ArrayList<>();
        for (DialogData dialogData : DialogData.dialogsFrom(conversationData)) {
            dialogs.add(new Dialog(dialogData, conversationData));
        }
        return dialogs;
    }

    /**
     * Keyed by dialog id. If two dialogs share an id, the later one in server order replaces the
     * earlier one.
     */
    public static HashMap<String, Dialog> extractDialogsMap(ConversationData conversationData) {
        HashMap<String, Dialog> dialogsMap = new HashMap<>();
        for (Dialog dialog : extractDialogs(conversationData)) {
            dialogsMap.put(dialog.getDialogId(), dialog);
        }
        return dialogsMap;
    }

    /**
     * The open dialog; without one, the last dialog. Null for an empty list.
     */
    public static Dialog getPrimaryDialog(ArrayList<Dialog> dialogs) {
        // The first open dialog in list order wins. This holds even if more than one is open.
        for (Dialog dialog : dialogs) {
            if (dialog.isOpen()) {
                return dialog;
            }
        }
        // With no open dialog, the last dialog in server order is used.
        return dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1);
    }
}
