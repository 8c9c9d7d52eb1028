package com.evdedex.messaging.model;

import com.evdedex.messaging.controller.MessagesStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks a form invitation message before its form is opened: its stored text must be a JSON
 * object that names the invitation and its title.
 */
public class FormValidator {

    public final MessagesStore messages;

    public FormValidator(MessagesStore messages) {
        this.messages = messages;
    }

    /**
     * Re-reads and re-parses the stored text on every call. A missing message or non-JSON text
     * gives false.
     */
    public boolean isJsonValid(String messageId) {
        return json(messageId) != null;
    }

    public boolean hasRequiredFields(String messageId) {
        JSONObject json = json(messageId);
        // has() is true even when a key's value is JSON null.
        return json != null && json.has("invitationId") && json.has("title");
    }

    private JSONObject json(String messageId) {
        String text = messages.getMessageText(messageId);
        try {
            // Null text and text that is not a JSON object both give null rather than an
            // exception.
            return text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
