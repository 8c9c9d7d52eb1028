/*
 * Stores a consumer's text message in the local database and sends it over the socket, picking the
 * target dialog from the state of the conversation and its dialog. execute takes one of four
 * routes. It saves an offline message when offline mode is on and no offline dialog is active. It
 * sends into the active dialog of an open conversation. It keeps the message in the offline dialog
 * when there is no usable conversation. Otherwise it starts a new conversation with a temporary
 * dialog. Saving and sending are chained through the database command: a pre-query hook records
 * the event id for offline tracking, and the background callback publishes the message or queues
 * it on the dialog. eventId is regenerated on each save and read by the send steps, so the save
 * must come first.
 */
package com.evdedex.messaging.commands;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdedex.api.response.model.ArrayHolder;
import com.evdedex.api.response.types.DialogState;
import com.evdedex.api.response.types.ConversationStatus;
import com.evdedex.infra.Request;
import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.database.DataBaseCommand;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.network.socket.SocketManager;
import com.evdedex.infra.utils.ApiVersion;
import com.evdedex.infra.utils.MaskedMessage;
import com.evdedex.infra.utils.UniqueIdGenerator;
import com.evdedex.infra.utils.UrlUtils;
import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.model.MessagingChatMessage;
import com.evdedex.messaging.model.Dialog;
import com.evdedex.messaging.model.Conversation;
import com.evdedex.messaging.network.MessageTimeoutQueue;
import com.evdedex.messaging.network.socket.requests.NewConversationRequest;
import com.evdedex.messaging.network.socket.requests.SendMessageRequest;
import com.evdedex.messaging.offline.OfflineManager;
import com.evdedex.messaging.offline.api.OfflineMessagingApi;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.evdedex.api.response.model.ContentType;

public class SendMessageCommand implements Request {

    public final MessagingCore session;
    public String conversationId;
    public String brandId; // account ID
    public MaskedMessage content;
    public String consumerId;
    /**
     * Event id of the latest message this command stored. It is set by addMessageToDB and
     * addMessageToDBAndSend, then read when the publish request is built and added to the timeout
     * queue.
     */
    public String eventId;
    /**
     * Delivery metadata attached both to the stored message and to the publish request.
     * addWelcomeMetadata may create it or append to it.
     */
    public ArrayHolder metadata;

    public SendMessageCommand(@NonNull MessagingCore session, @NonNull String conversationId, @NonNull String brandId,
                              @NonNull MaskedMessage content) {
        this.session = session;
        this.brandId = brandId;
        this.conversationId = conversationId;
        this.content = content;
    }

    public SendMessageCommand(@NonNull MessagingCore session, @NonNull String conversationId, @NonNull String brandId,
                              @NonNull MaskedMessage content, @Nullable ArrayHolder metadata) {
       this(session, conversationId, brandId, content);
        this.metadata = metadata;
    }

    @Override
    public void execute() {

        Logger.INSTANCE.debug("SendMessageCommand", "execute");

        // Get the currently active dialog
        Dialog activeDialog = session.amsDialogs.getActiveDialog();
        // May be null. A null conversation, or one in CLOSE or LOCKED state, falls through to the
        // offline-dialog or new-conversation branches.
        Conversation conversation = session.amsConversations.getConversation(conversationId);

        // Kept in the field because createChatMessage uses it as the message originator.
        consumerId = session.amsUsers.getConsumerId(conversationId);

        String dialogId;

        OfflineManager offlineManager = session.getOfflineManager();
        OfflineMessagingApi offlineApi = session.amsMessages.getOfflineMessagingApi();
        // All three must hold: offline mode is on, this command allows offline sending, and no
        // offline dialog is active yet.
        if (offlineManager.isOfflineModeEnabled() && isOfflineEnabled() && !offlineManager.isOfflineDialogActive()) {
            // Offline dialog is not ready yet, use DB method
            DataBaseCommand<Dialog> task = offlineManager.createDefaultCreateConversationTask();
            // The message is saved in addOfflineMessage once the default conversation task
            // finishes; that method also handles a null dialog.
            task.setBackgroundCallback(this::addOfflineMessage);
            task.executeAsync();

        } else if (conversation != null &&
                conversation.getState() != ConversationStatus.CLOSE &&
                conversation.getState() != ConversationStatus.LOCKED) {
            if (activeDialog == null) {
                // An open conversation with no active dialog cannot take the message, so it is
                // resolved first and the message goes to a new conversation.
                Logger.INSTANCE.warn("SendMessageCommand", "'Zombie Conversation' state occurred (One conversation is open without open dialogs) while the consumer is trying to send a message! Closing this conversation and open a new one....");

                ResolveConversationCommand w = new ResolveConversationCommand(session.amsConversations, conversationId, session.accountsController.getConnectionUrl(brandId));
                // Both outcomes end the same way: a resolve failure is only logged, and a new
                // conversation is created anyway.
                w.setCallback(new TaskCallback<String, Throwable>() {
                    @Override
                    public void onSuccess(String conversationId) {
                        retrySendOnNewConversation(SendMessageCommand.this);
                    }

                    @Override
                    public void onError(Throwable error) {
                        Logger.INSTANCE.errorWithException("SendMessageCommand", ErrorCode.ERR_000000A7,
                                "Failed to resolve conversation before creating a new one, continuing with creating anyway", error);
                        retrySendOnNewConversation(SendMessageCommand.this);
                    }
                });
                w.execute();
            } else {
                Logger.INSTANCE.debug("SendMessageCommand", "Send message - activeDialog = " + activeDialog.getDialogId() + ", " + activeDialog.getState());
                // Only this branch uses a real dialog id; the other branches save under the
                // literal OFFLINE_DIALOG or TEMP_DIALOG ids.
                dialogId = activeDialog.getDialogId();

                switch (activeDialog.getState()) {

                    case OPEN:
                    case PENDING:
                    case QUEUED:
                        // Even an open dialog is bypassed while offline mode keeps an offline
                        // dialog for this brand; the message is then only stored with OFFLINE
                        // state.
                        if (offlineManager.isOfflineModeEnabled() && offlineApi.hasOfflineDialog(brandId)) {
                            // Check if dialog is offline dialog, It's necessary for offline dialog mechanism
                            addMessageToDB("OFFLINE_DIALOG", content, MessagingChatMessage.MessageState.OFFLINE);
                        } else {
                            // Saved as PENDING; the actual send happens afterwards in onSent, once
                            // the database command completes.
                            addMessageToDBAndSend(dialogId, content, MessagingChatMessage.MessageState.PENDING);
                        }
                        break;
                    case CLOSE:
                        // A closed dialog inside a conversation that is still open leads to a new
                        // conversation rather than a send.
                        sendOnNewConversation();
                        break;
                    // Any other dialog state leaves the message neither stored nor sent.
                    default:
                        break;
                }
            }
        } else if (offlineManager.isOfflineModeEnabled() && offlineApi.hasOfflineDialog(brandId)) {
            // No open conversation (or dialog): keep the message in the offline dialog
            addMessageToDB("OFFLINE_DIALOG", content, MessagingChatMessage.MessageState.OFFLINE);
        } else {
            // Must run before sendOnNewConversation builds the message, so that the welcome entry
            // is in metadata when the message is saved and sent.
            addWelcomeMetadata(brandId);

            sendOnNewConversation();
        }
    }

    /**
     * Runs as the background callback of the default conversation task.
     */
    private void addOfflineMessage(Dialog offlineDialog) {

        // If offline dialog is null, use the temporary offline dialog id
        String dialogId;
        if (offlineDialog == null) {
            dialogId = "OFFLINE_DIALOG";
        } else {
            dialogId = offlineDialog.getDialogId();

            // A dialog whose last server sequence is -1 gets the welcome metadata and is raised to
            // 0, so the next offline message in that dialog does not add it again.
            if (offlineDialog.getLastServerSequence() == -1) {
                Logger.INSTANCE.debug("SendMessageCommand", "Adding metadata for offline message.");
                addWelcomeMetadata(brandId);

                offlineDialog.updateLastServerSequence(offlineDialog.getLastServerSequence() + 1);
            }
        }

        addMessageToDB(dialogId, content, MessagingChatMessage.MessageState.OFFLINE);
    }

    /**
     * Saves without sending. No pre-query hook or background callback is set, so nothing is
     * published and the event id is not added to the offline pending set.
     */
    public void addMessageToDB(String dialogId, MaskedMessage content, MessagingChatMessage.MessageState messageState) {

        // A new id on every call overwrites the field, so the command only remembers its latest
        // message.
        eventId = UniqueIdGenerator.generate();
        Logger.INSTANCE.info("SendMessageCommand", "addMessageToDB without sending: mEventId = " + eventId + " dialog ID = " + dialogId);

        MessagingChatMessage msg = createChatMessage(dialogId, content, messageState);

        // Attach the metadata if there is any
        if (metadata != null && metadata.getArray() != null)
            msg.setMetadata(metadata.getArray().toString());

        session.amsMessages.addMessage(msg, true)
                .executeAsync();

        // Checks the command's own content rather than the parameter. A masked message also gets a
        // SYSTEM_MASKED mirror with the event id plus -mm, carrying the system text, timed one
        // millisecond after the original, and already in RECEIVED state.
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
     * Like addMessageToDB, but onSaved runs as the pre-query hook and onSent as the background
     * callback, so sending happens only after the database command finishes.
     */
    public void addMessageToDBAndSend(String dialogId, MaskedMessage content, MessagingChatMessage.MessageState messageState) {

        eventId = UniqueIdGenerator.generate();
        Logger.INSTANCE.info("SendMessageCommand", "addMessageToDBAndSend: mEventId = " + eventId + " dialog ID = " + dialogId);

        MessagingChatMessage msg = createChatMessage(dialogId, content, messageState);

        // Attach the metadata if there is any
        if (metadata != null && metadata.getArray() != null)
            msg.setMetadata(metadata.getArray().toString());

        session.amsMessages.addMessage(msg, true)
                .setPreQueryOnBackground(()->this.onSaved(msg))
                .setBackgroundCallback(time -> onSent(msg, time))
                .executeAsync();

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

    private void onSaved(MessagingChatMessage msg) {
        storeOfflineMessageId(msg);
    }

    /**
     * The time argument is not used. Messages in OFFLINE state are only stored; any other state
     * goes on to sendMessageIfDialogIsOpen.
     */
    private void onSent(MessagingChatMessage msg, Long time) {
        Logger.INSTANCE.info("SendMessageCommand", "Send message, time: " + msg.getTimeStamp());
        if (msg.getMessageState() != MessagingChatMessage.MessageState.OFFLINE) {
            sendMessageIfDialogIsOpen();
        }
    }

    // Keeps the event id of pending or queued messages while offline mode is enabled
    public void storeOfflineMessageId(@NonNull MessagingChatMessage msg) {
        MessagingChatMessage.MessageState messageState = msg.getMessageState();

        OfflineManager offlineManager = session.getOfflineManager();
        // Only PENDING or QUEUED messages are tracked, and only with offline mode on. The event id
        // is added to the brand's stored set and written back, and adding an id already there
        // leaves the set unchanged.
        if (offlineManager != null && offlineManager.isOfflineModeEnabled() && (messageState.equals(MessagingChatMessage.MessageState.PENDING) || messageState.equals(MessagingChatMessage.MessageState.QUEUED))) {
            OfflineMessagingApi offlineApi = session.amsMessages.getOfflineMessagingApi();
            Set<String> pendingMessages = offlineApi.getPendingMessages(brandId);
            pendingMessages.add(msg.getEventId());
            offlineApi.setPendingMessages(brandId, pendingMessages);
        }

    }

    // isOfflineEnabled should be overridden when there is a sub class that should not support the offline mode
    public boolean isOfflineEnabled() {
        return true;
    }

    @NonNull
    public SendMessageRequest createPushRequest(@NonNull MessagingCore session, String eventId,
                                                   @NonNull String conversationId, @NonNull String accountId,
                                                   @NonNull String dialogId, @NonNull String conversationKey) {
        // The request sends the server form of the content, while the database copy uses
        // getDbMessage; metadata may be null here.
        SendMessageRequest mSendMsg = new SendMessageRequest(session, eventId, conversationId, accountId, dialogId, conversationKey);
        mSendMsg.setTextMessage(content.getServerMessage());
        mSendMsg.setDeliveryInfo(metadata);
        return mSendMsg;
    }

    @NonNull
    public MessagingChatMessage createChatMessage(String dialogId, MaskedMessage content, MessagingChatMessage.MessageState state) {
        MessagingChatMessage.MessageType messageType;
        // The mask flag and the URL check together give four types. For example, masked text
        // containing a link becomes CONSUMER_URL_MASKED, and plain text without one becomes
        // CONSUMER.
        if (content.isMasked()) {
            messageType = UrlUtils.containsUrl(content.getDbMessage()) ? MessagingChatMessage.MessageType.CONSUMER_URL_MASKED : MessagingChatMessage.MessageType.CONSUMER_MASKED;
        } else {
            messageType = UrlUtils.containsUrl(content.getDbMessage()) ? MessagingChatMessage.MessageType.CONSUMER_URL : MessagingChatMessage.MessageType.CONSUMER;
        }

        // Reads the consumerId and eventId fields, so execute and the calling save method must
        // have set them before this runs.
        return new MessagingChatMessage(consumerId, content.getDbMessage(), System.currentTimeMillis(), dialogId,
                eventId, messageType, state, ApiVersion.NONE);
    }

    public final NewConversationRequest createTempConversationRequest() {
        // Fixed temporary ids; TEMP_DIALOG is the same id that sendOnNewConversation saves the
        // message under.
        return createConversationRequest("TEMP_CONVERSATION", "TEMP_DIALOG", null);
    }

    public NewConversationRequest createConversationRequest(String tempConversationId, String tempDialogId, Long skillId) {

        NewConversationRequest request = new NewConversationRequest(session, conversationId, brandId, tempConversationId, tempDialogId);
        // Skill is sent only when given; null leaves it unset.
        if (skillId != null)
            request.setSkillId(skillId.longValue());

        // The request id is registered with the conversations store before the request is ever
        // sent.
        session.amsConversations.registerNewConversationRequest(request.getRequestId());

        return request;
    }

    public NewConversationRequest createNewConversationRequest() {
        NewConversationRequest request = createTempConversationRequest();
        // The temporary conversation and dialog records are created under the same request id as
        // the new-conversation request.
        session.amsConversations.createTempConversation(conversationId, brandId, request.getRequestId());
        session.amsDialogs.createTempDialog(conversationId, brandId, request.getRequestId());
        return request;
    }

    public void addWelcomeMetadata(String brandId) {
        try {
            // Add welcome message for every new conversation
            String welcomeMessageFromBrandPrefs = session.getWelcomeMessage(brandId);
            if (welcomeMessageFromBrandPrefs != null && !welcomeMessageFromBrandPrefs.isEmpty()) { // Check if we have welcome message
                Logger.INSTANCE.debug("SendMessageCommand", "formMetadataOnNewConversation");
                // The stored welcome message has to parse as a JSON object. On a JSONException the
                // error is logged and both metadata and the stored welcome message stay unchanged.
                JSONObject welcomeMessage = new JSONObject(welcomeMessageFromBrandPrefs);
                if (metadata != null && metadata.getArray() != null) {
                    // Appends to existing metadata, so caller-supplied entries keep their place
                    // ahead of the welcome entry.
                    metadata.getArray().put(welcomeMessage);
                } else {
                    metadata = new ArrayHolder(new JSONArray().put(welcomeMessage));
                }

                // Cleared after use, so a later call for the same brand finds nothing to add.
                session.setWelcomeMessage(null, brandId); // Clear the welcome message
            }
        } catch (JSONException e) {
            Logger.INSTANCE.errorWithException("SendMessageCommand", ErrorCode.ERR_0000016B, "Failed to form metadata of welcome message", e);
        }

    }

    public String getEventId() {return eventId;}

    public void sendRequest(@NonNull NewConversationRequest newConversationRequest) {
        SocketManager.getInstance().send(newConversationRequest);
    }

    public void sendPublishRequest(String dialogId, SendMessageRequest publishRequest) {
        SocketManager.getInstance().send(publishRequest);
        // Also tracks the publish in the timeout queue under its request id, cast to int, together
        // with the current eventId.
        session.amsMessages.messageTimeoutQueue.add(MessageTimeoutQueue.MessageType.PUBLISH,
                (int) publishRequest.getRequestId(), brandId, dialogId, eventId);
    }

    public void sendMessageIfDialogIsOpen() {
        Dialog dialog = session.amsDialogs.getActiveDialog();
        // OPEN dialogs get the publish at once, and PENDING or QUEUED dialogs keep the request in
        // their store. Any other state, or no active dialog, is only logged.
        if (dialog != null) {

            Logger.INSTANCE.debug("SendMessageCommand", "sendMessageIfDialogIsOpen: " + dialog.getState());

            if (dialog.getState() == DialogState.OPEN) {
                SendMessageRequest mSendMsg = createPushRequest(session, eventId, conversationId,
                        brandId, dialog.getDialogId(), dialog.getConversationId());
                sendPublishRequest(dialog.getDialogId(), mSendMsg);
            } else if (dialog.getState() != DialogState.PENDING && dialog.getState() != DialogState.QUEUED) {
                Logger.INSTANCE.error("SendMessageCommand", ErrorCode.ERR_000000A8, "sendMessageIfDialogIsOpen: unhandled dialog state:" + dialog.getState());
            } else {
                SendMessageRequest mSendMsg = createPushRequest(session, eventId, conversationId,
                        brandId, dialog.getDialogId(), dialog.getConversationId());
                dialog.getStore().addRequest(mSendMsg);
            }
        } else {
            Logger.INSTANCE.error("SendMessageCommand", ErrorCode.ERR_000000A9, "sendMessageIfDialogIsOpen: Failed to find an active dialog!");
        }
    }

    /**
     * Order: temporary records are created and the new-conversation request is sent, then the
     * message is saved under TEMP_DIALOG and published or queued by onSent.
     */
    public final void sendOnNewConversation() {
        NewConversationRequest conversationRequest = createNewConversationRequest();
        sendRequest(conversationRequest);
        addMessageToDBAndSend("TEMP_DIALOG", content, MessagingChatMessage.MessageState.PENDING);
        Logger.INSTANCE.debug("SendMessageCommand", "sendOnNewConversation: " + Logger.INSTANCE.mask(content));
    }

    /**
     * Static entry used by both resolve callbacks in execute.
     */
    public static void retrySendOnNewConversation(final SendMessageCommand sendMessageCommand) {
        sendMessageCommand.sendOnNewConversation();
    }
}
