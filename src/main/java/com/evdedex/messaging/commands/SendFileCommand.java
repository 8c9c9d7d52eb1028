/*
 * Moves one file message through its steps. addMessage() stores the row and records its id
 * asynchronously. startProcess() hands control to the listener to get an upload URL.
 * setFileDetails() and setRequestParams() record the upload's result. execute() publishes the
 * file. eventId and the file fields are state shared between these calls, so addMessage() has to
 * run before setFailed() or execute(), which both use eventId.
 */
package com.evdedex.messaging.commands;

import androidx.annotation.NonNull;

import com.evdedex.infra.log.Logger;
import com.evdedex.infra.utils.ApiVersion;
import com.evdedex.infra.utils.MaskedMessage;
import com.evdedex.infra.utils.UniqueIdGenerator;
import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.model.Dialog;
import com.evdedex.messaging.model.MessagingChatMessage;
import com.evdedex.messaging.network.http.HttpConfig;
import com.evdedex.messaging.network.socket.requests.SendFileRequest;

/**
 * Sends a consumer file: addMessage() stores the PENDING message, startProcess() asks the upload
 * task for an upload URL, and once the file is uploaded execute() publishes it in the active
 * dialog. setFailed() marks the message ERROR.
 */
public class SendFileCommand extends SendMessageCommand {

    /**
     * Told about the stored message (its row id) and when the upload may start.
     */
    public interface Listener {
        void onMessageAdded(long messageRowId, long fileRowId, boolean status);

        void onReadyToGetUrl();
    }

    public Listener listener;
    /**
     * This stays -1 until the background insert reports its row id through onFileMessageAdded.
     */
    public long rowId = -1;
    public String dialogId;
    public String serverConversationId;
    public String localPath;
    public String thumbnailPath;
    /**
     * It is left null by this class. When a subclass sets it, execute() sends it instead of an
     * image type.
     */
    public String mimeType;
    public String relativePath;
    public String fileExtension;
    public String fileName;
    public boolean ignoreBg;
    public HttpConfig httpConfig;

    public SendFileCommand(MessagingCore session, String brandId, String dialogId, String conversationId,
                           String consumerId, String localPath, String thumbnailPath, MaskedMessage message) {
        super(session, brandId, brandId, message);
        this.dialogId = dialogId;
        this.serverConversationId = conversationId;
        this.consumerId = consumerId;
        this.localPath = localPath;
        this.thumbnailPath = thumbnailPath;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    public MessagingChatMessage.MessageType getMessageType(MaskedMessage message) {
        // Every file sent through this class is stored as a consumer document, whatever the
        // message content is. A subclass can override this.
        return MessagingChatMessage.MessageType.CONSUMER_DOCUMENT;
    }

    public void addMessage() {
        // A fresh event id links the stored row to the later publish request and to setFailed().
        // Calling addMessage() again gives the message a new id.
        eventId = UniqueIdGenerator.generate();
        MessagingChatMessage msg = new MessagingChatMessage(consumerId, content.getDbMessage(), System.currentTimeMillis(),
                dialogId, eventId, getMessageType(content), MessagingChatMessage.MessageState.PENDING, ApiVersion.NONE);
        // The callback runs after the insert completes in the background. So rowId and the
        // listener call come later, not before addMessage() returns.
        session.amsMessages.addMessage(msg, true)
                .setBackgroundCallback(id -> onFileMessageAdded(id))
                .executeAsync();
    }

    private void onFileMessageAdded(Long id) {
        rowId = id;
        if (listener != null) {
            // The file row id is passed as -1 because no separate file row is reported here; true
            // marks the insert as done.
            listener.onMessageAdded(id, -1, true);
        }
    }

    public void startProcess() {
        if (listener != null) {
            listener.onReadyToGetUrl();
        }
    }

    public void setFailed() {
        // This only finds the message once addMessage() has set eventId.
        session.amsMessages.updateMessageState(eventId, MessagingChatMessage.MessageState.ERROR);
    }

    public void setFileDetails(String relativePath, String fileExtension, String fileName) {
        this.relativePath = relativePath;
        this.fileExtension = fileExtension;
        this.fileName = fileName;
    }

    public void setRequestParams(boolean ignoreBg, HttpConfig httpConfig) {
        this.ignoreBg = ignoreBg;
        this.httpConfig = httpConfig;
    }

    /**
     * Publishes the uploaded file in the active dialog.
     */
    @Override
    public void execute() {
        // The dialog is read at publish time, not when the message was added. If the dialog
        // changed during the upload, the new one is used.
        Dialog dialog = session.amsDialogs.getActiveDialog();
        if (dialog == null) {
            Logger.INSTANCE.warn(getName(), "No active dialog: the file is not published");
            setFailed();
            return;
        }
        SendFileRequest request = new SendFileRequest(session, eventId, conversationId, brandId,
                dialog.getDialogId(), dialog.getConversationId());
        request.setFileInfo(relativePath, fileExtension,
                mimeType != null ? mimeType : "image/" + fileExtension, fileName);
        sendPublishRequest(dialog.getDialogId(), request);
    }

    public String getName() {
        return getClass().getSimpleName();
    }
}
