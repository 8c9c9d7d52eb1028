/*
 * Keeps the consumer's dialogs as rows of the "dialogs" table, plus one in-memory current dialog
 * that lookups check before the table. saveDialog is the single write path: it updates the row by
 * dialog id or inserts one, and it also swaps in a new instance that shares the current dialog's
 * id. A first message waits in a placeholder dialog with the id "TEMP_DIALOG" until findDialog
 * turns it into the conversation's dialog. handleDialogEvents routes incoming events to the
 * message store, the forms manager and the file store. It then raises the dialog's last server
 * sequence and saves the dialog.
 */
package com.evdedex.messaging.controller;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Base64;

import com.evdedex.api.request.message.FilePublishMessage;
import com.evdedex.api.request.message.FormInvitationPublishMessage;
import com.evdedex.api.request.message.FormSubmissionPublishMessage;
import com.evdedex.api.response.events.ConversationEvent;
import com.evdedex.api.response.model.ContentType;
import com.evdedex.api.response.model.Event;
import com.evdedex.api.response.model.Participants;
import com.evdedex.api.response.types.DialogState;
import com.evdedex.api.response.types.DialogType;
import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.database.DataBaseCommand;
import com.evdedex.infra.database.DatabaseManager;
import com.evdedex.infra.database.DatabaseTable;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.utils.ApiVersion;
import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.model.ConversationData;
import com.evdedex.messaging.model.Dialog;
import com.evdedex.messaging.model.FileDetails;
import com.evdedex.messaging.model.MessagingChatMessage;
import com.evdedex.messaging.model.PciForm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The dialogs of the consumer's conversations in the "dialogs" table, the current (open) one, and
 * the events that arrive for them.
 */
public class DialogsStore {
    /**
     * Gives access to the other stores this class writes to (messages, forms, files), the
     * account's service domains and the app context.
     */
    private final MessagingCore core;
    /**
     * Created on first use by table(); access it only through that method.
     */
    private DatabaseTable table;
    /**
     * Volatile so threads see each other's writes; methods copy it into a local first, so a null
     * check and the use that follows see the same object.
     */
    private volatile Dialog currentDialog;

    public DialogsStore(MessagingCore core) {
        this.core = core;
    }

    /**
     * Synchronized so two threads that arrive at once still create only one table object.
     */
    private synchronized DatabaseTable table() {
        if (table == null) {
            table = new DatabaseTable(DatabaseManager.getInstance().getHelper());
            table.setTableName("dialogs");
        }
        return table;
    }

    /** The open dialog the consumer writes in, or null. */
    public Dialog getActiveDialog() {
        Dialog dialog = currentDialog;
        return dialog != null && dialog.getState() != DialogState.CLOSE ? dialog : null;
    }

    public Dialog getCurrentDialog() {
        return currentDialog;
    }

    /**
     * The brand id plays no part; the command reads the current dialog when it runs, not when it
     * is built.
     */
    public DataBaseCommand<Dialog> getCurrentDialogCommand(String brandId) {
        return new DataBaseCommand<>(() -> currentDialog);
    }

    public void setCurrentDialog(Dialog dialog) {
        // Memory is set before the save, so saveDialog sees current == dialog and leaves the
        // reference alone.
        currentDialog = dialog;
        saveDialog(dialog);
    }

    public void updateCurrentDialog(Dialog dialog) {
        // Skips null, because saving would call getDialogId on it and throw a
        // NullPointerException.
        if (dialog != null) {
            setCurrentDialog(dialog);
        }
    }

    /** The current dialog ended: it stays the last one (for the conversation view) but is no longer active. */
    public void clearCurrentDialog() {
        Dialog dialog = currentDialog;
        if (dialog != null) {
            // The state changes in memory only; the stored row keeps its previous state until the
            // next saveDialog of this dialog.
            dialog.setState(DialogState.CLOSE);
        }
    }

    /** The placeholder dialog a first message waits in until the server opens the conversation. */
    public void createTempDialog(String conversationId, String brandId, long requestId) {
        Dialog dialog = new Dialog(brandId, brandId);
        dialog.setConversationId(conversationId);
        // This fixed id is the marker findDialog looks for; since rows are keyed by dialog id, a
        // second placeholder updates the same row instead of adding one.
        dialog.setDialogId("TEMP_DIALOG");
        dialog.setDialogType(DialogType.MAIN);
        dialog.setState(DialogState.PENDING);
        dialog.setRequestId(requestId);
        dialog.setStartTimestamp(System.currentTimeMillis());
        setCurrentDialog(dialog);
    }

    public Dialog getDialog(String dialogId) {
        Dialog dialog = currentDialog;
        // The in-memory current dialog wins over its row, so changes not yet saved (such as a
        // CLOSE from clearCurrentDialog) are seen.
        if (dialog != null && dialogId != null && dialogId.equals(dialog.getDialogId())) {
            return dialog;
        }
        List<Dialog> found = query("dialog_id = ?", dialogId);
        // If several rows match, the first one the cursor gives is returned.
        return found.isEmpty() ? null : found.get(0);
    }

    public DataBaseCommand<Dialog> getDialogById(String dialogId) {
        return new DataBaseCommand<>(() -> getDialog(dialogId));
    }

    /**
     * The dialog of a conversation the server just opened. The placeholder dialog a first message
     * waited in becomes it (its main dialog has the conversation's id), keeping the requests
     * parked on it.
     */
    public DataBaseCommand<Dialog> findDialog(ConversationData conversationData) {
        return new DataBaseCommand<>(() -> {
            Dialog current = currentDialog;
            // The placeholder takes the conversation id as both its conversation and dialog id and
            // becomes OPEN; setCurrentDialog saves it under that new id.
            if (current != null && "TEMP_DIALOG".equals(current.getDialogId())) {
                current.setConversationId(conversationData.conversationId);
                current.setDialogId(conversationData.conversationId);
                current.setState(DialogState.OPEN);
                setCurrentDialog(current);
                return current;
            }
            // With no placeholder, the first stored dialog of the conversation is returned, or
            // null if none is stored.
            List<Dialog> found = query("conversation_id = ?", conversationData.conversationId);
            return found.isEmpty() ? null : found.get(0);
        });
    }

    public DataBaseCommand<ArrayList<Dialog>> getDialogsForConversation(String conversationId) {
        return new DataBaseCommand<>(() -> query("conversation_id = ?", conversationId));
    }

    public ArrayList<Dialog> getDialogsByConversationId(String conversationId) {
        return query("conversation_id = ?", conversationId);
    }

    public DataBaseCommand<ArrayList<Dialog>> queryDialogsByConversationId(String conversationId) {
        return getDialogsForConversation(conversationId);
    }

    public DataBaseCommand<Integer> deleteDialogs(String brandId, String dialogId) {
        // Only rows matching both brand and dialog id go; the result is the deleted-row count, and
        // the current dialog in memory is untouched.
        return new DataBaseCommand<>(() -> table().delete("brand_id = ? AND dialog_id = ?", new String[]{brandId, dialogId}));
    }

    /** Stores the dialog (by dialog id); a dialog with the current one's id replaces it. */
    public void saveDialog(Dialog dialog) {
        ContentValues values = toValues(dialog);
        // An update that matches no row means the dialog is new, so it is inserted: a first save
        // inserts, and later saves update the same row.
        if (table().update(values, "dialog_id = ?", new String[]{dialog.getDialogId()}) == 0) {
            table().insert(values);
        }
        Dialog current = currentDialog;
        // Another instance carrying the current dialog's id replaces the in-memory one, so memory
        // and table hold the same values afterwards.
        if (current != null && current != dialog && dialog.getDialogId().equals(current.getDialogId())) {
            currentDialog = dialog;
        }
    }

    public DataBaseCommand<Dialog> saveDialog(ConversationData conversation, Dialog dialog, boolean notify) {
        return new DataBaseCommand<>(() -> {
            // The conversation id is set before the save so it reaches the row.
            dialog.setConversationId(conversation.conversationId);
            saveDialog(dialog);
            return dialog;
        });
    }

    /** The conversation changed on the server: its dialogs take its state. */
    public void updateConversation(ConversationData conversationData) {
        for (Dialog dialog : getDialogsByConversationId(conversationData.conversationId)) {
            // Every stored dialog of the conversation gets the state mapped from the
            // conversation's status and is saved one by one.
            dialog.setState(DialogState.fromConversationState(conversationData.status));
            saveDialog(dialog);
        }
    }

    public DataBaseCommand<Dialog> updateDialog(ConversationData conversationData, Dialog dialog, boolean dontStartTimer) {
        return new DataBaseCommand<>(() -> {
            saveDialog(dialog);
            return dialog;
        });
    }

    public void updateDialogSequence(Dialog dialog, int sequence) {
        dialog.updateLastServerSequence(sequence);
        saveDialog(dialog);
    }

    public void updateAssignedAgent(Dialog dialog) {
        saveDialog(dialog);
    }

    /**
     * Stores the events of a dialog: content as messages (the consumer's own echoes update the sent
     * row), accept statuses as message states; the dialog's last sequence follows. Typing is left to
     * the caller.
     */
    public void handleDialogEvents(String dialogId, List<ConversationEvent> events, boolean hasPendingRequest,
                                   boolean hasOpenRequest, TaskCallback<Dialog, Exception> callback) {
        Dialog dialog = getDialog(dialogId);
        // For an unknown dialog nothing is stored and the caller gets an error naming the id.
        if (dialog == null) {
            if (callback != null) {
                callback.onError(new Exception("Unknown dialog " + dialogId));
            }
            return;
        }
        for (ConversationEvent event : events) {
            // Such events are skipped entirely, so their sequence does not move the dialog's last
            // sequence either.
            if (event.event == null || event.event.type == null) {
                continue;
            }
            if (event.event.type == Event.EventType.ContentEvent || event.event.type == Event.EventType.RichContentEvent) {
                saveContentEvent(event);
            } else if (event.event.type == Event.EventType.AcceptStatusEvent && !isConsumer(event)) {
                MessagingChatMessage.MessageState state = "READ".equals(event.event.acceptStatus.name())
                        ? MessagingChatMessage.MessageState.READ : MessagingChatMessage.MessageState.SENT;
                core.amsMessages.updateStateBySequence(dialogId, event.event.sequenceList, state);
            }
            // The last sequence only rises: starting at 7, events with 5, 9 and 8 leave it at 9.
            if (event.sequence > dialog.getLastServerSequence()) {
                dialog.updateLastServerSequence(event.sequence);
            }
        }
        // Saved once after all events, then handed to the callback.
        saveDialog(dialog);
        if (callback != null) {
            callback.onSuccess(dialog);
        }
    }

    private void saveContentEvent(ConversationEvent event) {
        boolean consumer = isConsumer(event);
        // Without a server event id the key is built from dialog and sequence, e.g. dialog "d1" at
        // sequence 12 gives "d1_12". A repeated event therefore maps to the same message row.
        String eventId = event.eventId != null ? event.eventId : event.dialogId + "_" + event.sequence;
        // Defaults to the originator's side; the switch below may replace it by message kind.
        MessagingChatMessage.MessageType type = consumer ? MessagingChatMessage.MessageType.CONSUMER : MessagingChatMessage.MessageType.AGENT;
        switch (event.event.message.getType()) {
            case JSON:
                // A text that holds a link (Event parses it as a JSON message) shows with its link's preview.
                type = consumer ? MessagingChatMessage.MessageType.CONSUMER_URL : MessagingChatMessage.MessageType.AGENT_URL;
                break;
            case FORM_INVITATION: {
                // The invitation's form is kept (READY) until it is submitted; its page is on the account's "tokenizer" host.
                type = MessagingChatMessage.MessageType.AGENT_FORM;
                FormInvitationPublishMessage invitation = (FormInvitationPublishMessage) event.event.message;
                // A form is added only for an unseen invitation id, so a repeated invitation keeps
                // the form's existing state; this step needs the event's dialog to be found by
                // getDialog.
                if (core.messagesModel.formsManager.getForm(invitation.getInvitationId()) == null) {
                    String brandId = core.getBrandId();
                    core.messagesModel.formsManager.addForm(invitation.getInvitationId(), new PciForm(event.dialogId,
                            getDialog(event.dialogId).getConversationId(), invitation.getInvitationId(), invitation.getFormId(),
                            invitation.getTitle(), core.accountsController.getServiceDomain(brandId, "tokenizer"), brandId,
                            event.sequence, eventId));
                }
                break;
            }
            case STRUCTURED_CONTENT:
                type = MessagingChatMessage.MessageType.AGENT_STRUCTURED_CONTENT;
                break;
            case FORM_SUBMISSION: {
                type = MessagingChatMessage.MessageType.CONSUMER_FORM;
                FormSubmissionPublishMessage submission = (FormSubmissionPublishMessage) event.event.message;
                // A submission marks its invitation's form as submitted with the submission's id.
                core.messagesModel.formsManager.markFormSubmitted(submission.getInvitationId(), submission.getSubmissionId());
                break;
            }
            default:
                break;
        }
        // The consumer's own messages start as SENT and agents' as RECEIVED; the event's sequence
        // is kept so later accept statuses can find the row.
        MessagingChatMessage message = new MessagingChatMessage(event.originatorId, event.event.message.getContent(),
                event.serverTimestamp, event.dialogId, eventId, type,
                consumer ? MessagingChatMessage.MessageState.SENT : MessagingChatMessage.MessageState.RECEIVED,
                event.sequence, event.originatorId, ApiVersion.NONE);
        if (event.event.message instanceof FilePublishMessage) {
            // A hosted file is an image, document or voice message, by its path's extension.
            ContentType contentType = ContentType.fromText(event.event.contentType);
            message.setMessageType(consumer ? MessagingChatMessage.MessageType.getConsumerContentType(event, contentType)
                    : MessagingChatMessage.MessageType.getAgentContentType(event, contentType));
        }
        // With updateIfExists set, an echo of a message already stored under this event id
        // overwrites its row; addMessage also sets the row id the file row below refers to.
        core.amsMessages.addMessage(message, true).execute();
        // The file row is added only once per message row, so a repeated event does not create a
        // second one.
        if (event.event.message instanceof FilePublishMessage && core.fileMessages.getFileByMessageId(message.getMessageRowId()) == null) {
            // Its file's row: the type and the path in the file storage; fetched when the consumer asks for it.
            FilePublishMessage file = (FilePublishMessage) event.event.message;
            core.fileMessages.insertFileAsync(message.getMessageRowId(),
                    new FileDetails(savePreview(file.getPreview(), message.getMessageRowId()), file.getFileType(), null,
                            file.getRelativePath(), message.getMessageRowId())).execute();
            // A second change broadcast, so views redraw the message now that its file row exists.
            core.amsMessages.notifyChanged();
        }
    }

    /** A file message's preview (a base64 "data:" URI) as a file of its own, whose path the file's row keeps; null without one. */
    private String savePreview(String preview, long messageRowId) {
        // The marker's position splits the URI: in "data:image/jpeg;base64,XYZ" it is found at
        // index 15, so decoding starts at index 23, just past the 8-character marker.
        int data = preview == null ? -1 : preview.indexOf(";base64,");
        if (data < 0 || !preview.startsWith("data:")) {
            return null;
        }
        // One file per message row id, so a later preview for the same row overwrites it; the
        // folder is created if it does not exist yet.
        File file = new File(new File(core.getContext().getFilesDir(), "evdedex_files"), "preview_" + messageRowId);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(preview.substring(data + ";base64,".length()), Base64.DEFAULT));
            return file.getAbsolutePath();
        } catch (IOException | IllegalArgumentException e) {
            Logger.INSTANCE.warn("DialogsStore", "The preview of message " + messageRowId + " can't be kept", e);
            return null;
        }
    }

    private static boolean isConsumer(ConversationEvent event) {
        // An event with no originator metadata counts as an agent's.
        return event.originatorMetadata != null && event.originatorMetadata.role == Participants.ParticipantRole.CONSUMER;
    }

    private ArrayList<Dialog> query(String where, String arg) {
        ArrayList<Dialog> dialogs = new ArrayList<>();
        // The where clause comes from the fixed strings in this class and the value is bound as a
        // parameter; the cursor is closed when the block ends.
        try (Cursor cursor = table().rawQuery("SELECT * FROM dialogs WHERE " + where, arg)) {
            while (cursor.moveToNext()) {
                dialogs.add(new Dialog(cursor));
            }
        }
        return dialogs;
    }

    private static ContentValues toValues(Dialog dialog) {
        ContentValues values = new ContentValues();
        values.put("dialog_id", dialog.getDialogId());
        values.put("brand_id", dialog.getBrandId());
        values.put("target_id", dialog.getTargetId());
        values.put("conversation_id", dialog.getConversationId());
        values.put("dialog_type", dialog.getDialogType() == null ? null : dialog.getDialogType().name());
        values.put("channel_type", dialog.getChannelType() == null ? null : dialog.getChannelType().name());
        // Enums are stored as their ordinals, so reordering a state constant changes what stored
        // rows mean; a missing state is stored as OPEN.
        values.put("state", dialog.getState() == null ? DialogState.OPEN.ordinal() : dialog.getState().ordinal());
        values.put("request_id", dialog.getRequestId());
        values.put("last_server_sequence", dialog.getLastServerSequence());
        values.put("assigned_agent_id", dialog.getAssignedAgentId());
        // Missing ttr type and close reason become -1, but a missing csat status becomes 0, the
        // same number as that enum's first constant.
        values.put("ttr_type", dialog.getTtrType() == null ? -1 : dialog.getTtrType().ordinal());
        values.put("csat_status", dialog.csatStatus == null ? 0 : dialog.csatStatus.ordinal());
        values.put("end_timestamp", dialog.getEndTimestamp());
        values.put("close_reason", dialog.getCloseReason() == null ? -1 : dialog.getCloseReason().ordinal());
        values.put("unread_msg_count", dialog.getUnreadMsgCount());
        values.put("start_timestamp", dialog.getStartTimestamp());
        values.put("concurrent_requests_counter", dialog.getConcurrentRequestsCounter());
        return values;
    }

    public void clear() {
        // Only the in-memory dialog is forgotten; the stored rows stay.
        currentDialog = null;
    }
}
