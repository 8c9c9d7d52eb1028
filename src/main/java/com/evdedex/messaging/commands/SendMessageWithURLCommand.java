/*
 * URL-message variant of SendMessageCommand. Before saving, it wraps the message text in a JSON
 * object together with the link preview fields, and it always stores the message with a URL type.
 * The save step chains onMessageAdded and onSentWithUrl the way the base class chains its own
 * hooks. The send step publishes on an OPEN dialog or queues a request on a PENDING one. Routing
 * between offline, existing and new conversations comes unchanged from the inherited execute.
 */
package com.evdedex.messaging.commands;

import androidx.annotation.NonNull;

import com.evdedex.api.response.types.DialogState;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.utils.ApiVersion;
import com.evdedex.infra.utils.MaskedMessage;
import com.evdedex.infra.utils.UniqueIdGenerator;
import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.model.Dialog;
import com.evdedex.messaging.model.MessagingChatMessage;
import com.evdedex.messaging.network.socket.requests.SendMessageRequest;

import org.json.JSONException;
import org.json.JSONObject;

import com.evdedex.api.response.model.ContentType;

/**
 * Sends a url message together with its title, description, image and site name.
 */
public class SendMessageWithURLCommand extends SendMessageCommand {

    /**
     * Preview fields copied into the message_with_url JSON by buildUrlJson; any of them may be
     * null.
     */
    public String originalUrl;
    public String title;
    public String description;
    public String imageUrl;
    public String siteNameUrl;

    public SendMessageWithURLCommand(MessagingCore session, String conversationId, String brandId, MaskedMessage content,
                                     String url, String title, String description, String imageUrl, String siteNameUrl) {
        super(session, conversationId, brandId, content);

        this.brandId = brandId;
        this.conversationId = conversationId;
        this.content = content;
        this.description = description;
        this.title = title;
        this.originalUrl = url;
        this.imageUrl = imageUrl;
        this.siteNameUrl = siteNameUrl;
    }

    /**
     * Sends url message to back end. The meta data is attached to the message.
     *
     * @param content message content to be sent
     */
    @Override
    public void addMessageToDBAndSend(String dialogId, MaskedMessage content, MessagingChatMessage.MessageState messageState) {
        // Rewrites the db form of the content in place. The previous db text is kept inside the
        // JSON as original_message, and the result is what gets stored.
        content.setDbMessage(buildUrlJson(content.getDbMessage()).toString());

        eventId = UniqueIdGenerator.generate();
        Logger.INSTANCE.info("SendMessageWithURLCommand", "addMessageWithURLToDBAndSend: mEventId = " + eventId + " dialog id = " + content);

        MessagingChatMessage msg = createChatMessage(dialogId, content, messageState);

        Logger.INSTANCE.info("SendMessageWithURLCommand", "addMessageWithURLToDBAndSend: chatMessage.MessageType = " + msg.getMessageType() + " MessageState() = " + msg.getMessageState());

        // Same chain as the base class: the pre-query hook records the event id for offline
        // tracking, and the background callback triggers the send.
        session.amsMessages.addMessage(msg, true)
                .setPreQueryOnBackground(()->this.onMessageAdded(msg))
                .setBackgroundCallback(time -> onSentWithUrl(msg, time))
                .executeAsync();

        // Mirror message for masked content, built exactly as in the base class.
        if (this.content.isMasked()) {
            String mirrorEventId = eventId + "-mm";
            // add mirror message
            MessagingChatMessage mirrorMessage = new MessagingChatMessage(msg.getOriginatorId(),
                    content.getSystemMessage(), msg.getTimeStamp() + 1, msg.getDialogId(),
                    mirrorEventId, MessagingChatMessage.MessageType.SYSTEM_MASKED,
                    MessagingChatMessage.MessageState.RECEIVED, -3, ContentType.text_plain.getText(), ApiVersion.NONE);

            session.amsMessages.addMessage(mirrorMessage, true)
                    .executeAsync();
        }
    }

    /**
     * Generates the JSON to be used in the message body.
     */
    public final JSONObject buildUrlJson(String body) {
        // Example: with title T, body hi and the other fields null, the result is
        // {"message_with_url":{"title":"T","original_message":"hi"}}, because JSONObject.put with
        // a null value removes that key instead of storing it.
        try {
            JSONObject ums = new JSONObject();
            JSONObject mwu = new JSONObject();

            mwu.put("title", title);
            mwu.put("description", description);
            mwu.put("image_url", imageUrl);
            mwu.put("original_message", body);
            mwu.put("original_url_to_parse", originalUrl);
            mwu.put("site_name_url_to_parse", siteNameUrl);

            ums.put("message_with_url", mwu);
            return ums;
        } catch (JSONException e) {
            Logger.INSTANCE.errorWithException("SendMessageWithURLCommand", ErrorCode.ERR_000000D4,  "generateJSON exception", e);
            // On failure the error is logged and null is returned.
            return null;
        }
    }

    private void onMessageAdded(MessagingChatMessage msg) {
        storeOfflineMessageId(msg);
    }

    private void onSentWithUrl(MessagingChatMessage msg, Long time) {
        Logger.INSTANCE.info("SendMessageWithURLCommand", "Send message, time: " + msg.getTimeStamp());
        if (msg.getMessageState() != MessagingChatMessage.MessageState.OFFLINE) {
            // OFFLINE messages are only stored; anything else is sent through the active dialog.
            sendMessageIfDialogIsOpen();
        }
    }

    @Override
    @NonNull
    public MessagingChatMessage createChatMessage(String dialogId, MaskedMessage content, MessagingChatMessage.MessageState state) {

        // Always a URL type, with no link check. This also applies on the offline path, where the
        // inherited addMessageToDB stores the text without the JSON wrapper.
        MessagingChatMessage.MessageType messageType;
        if (content.isMasked()) {
            messageType = MessagingChatMessage.MessageType.CONSUMER_URL_MASKED;
        } else {
            messageType = MessagingChatMessage.MessageType.CONSUMER_URL;
        }

        return new MessagingChatMessage(consumerId, content.getDbMessage(), System.currentTimeMillis(), dialogId,
                eventId , messageType, state, ApiVersion.NONE);
    }

    @Override
    public void sendMessageIfDialogIsOpen() {
        // OPEN publishes at once, and PENDING queues a request built with null dialog and
        // conversation ids. Unlike the base class, QUEUED, any other state, or no active dialog
        // are skipped without logging.
        Dialog dialog = session.amsDialogs.getActiveDialog();
        if (dialog != null) {

            Logger.INSTANCE.debug("SendMessageWithURLCommand", "sendMessageIfDialogIsOpen: " + dialog.getState());

            if (dialog.getState() == DialogState.OPEN) {
                SendMessageRequest mSendMsg = createPushRequest(session, eventId, conversationId,
                        brandId, dialog.getDialogId(), dialog.getConversationId());
                sendPublishRequest(dialog.getDialogId(), mSendMsg);
            } else if (dialog.getState() == DialogState.PENDING) {
                SendMessageRequest mSendMsg = createPushRequest(session, eventId, conversationId, brandId, null, null);
                dialog.getStore().addRequest(mSendMsg);
            }
        }
    }

}
