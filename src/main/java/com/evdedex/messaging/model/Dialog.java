package com.evdedex.messaging.model;

import android.database.Cursor;

import com.evdedex.api.response.model.BaseDialogData;
import com.evdedex.api.response.model.DialogData;
import com.evdedex.api.response.model.Participants;
import com.evdedex.api.response.types.ChatPriority;
import com.evdedex.api.response.types.CsatInfo;
import com.evdedex.api.response.types.DialogState;
import com.evdedex.api.response.types.DialogType;
import com.evdedex.api.response.types.ResponseContentType;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.LogCategory;
import com.evdedex.infra.log.Logger;

/**
 * Represents one Dialog
 */
public class Dialog {

    private static final String TAG = "Dialog";

    public String  targetId;

    public String brandId;

    public String conversationId;

    public DialogType dialogType;
    public BaseDialogData.ChannelType channelType;

    public DialogState state;

    /**
     * Stored as the offset of the conversation this dialog came from; the legacy and data api
     * constructors copy it from conversationData.offset.
     */
    public long requestId;

    /**
     * UMS consumer TTR type.
     */
    public ChatPriority ttrType = ChatPriority.NORMAL;

    /**
     * The id of the dialog
     */
    public String dialogId;

    /**
     * The last sequence obtained by this dialog.
     */
    public int lastServerSequence = -1;

    /**
     * The agent assigned to the dialog
     */
    public String assignedAgentId;

    /**
     * Timestamp when this dialog was started
     */
    public long startTimestamp;

    /**
     * Timestamp when this dialog ended, -1 if not set
     */
    public long endTimestamp = -1;

    /**
     * CSAT status
     */
    public CsatInfo.CsatState csatStatus = CsatInfo.CsatState.NO_VALUE;

    public int unreadMsgCount;

    /**
     * Read from and restored to the "concurrent_requests_counter" column; this class only stores
     * it and never changes it on its own.
     */
    public int concurrentRequestsCounter = 0;

    public Participants participants = new Participants();

    /**
     * The reason the dialog was closed by
     */
    public ResponseContentType closeReason = null;

    public DialogSettings settings;

    /**
     * Each Dialog gets its own DialogStore at creation, so no instances share one store.
     */
    public DialogStore store = new DialogStore();

    public DialogStore getStore() {
        return store;
    }

    /**
     * Creates a Dialog
     *
     * @param targetId  The {@link #targetId}
     * @param brandId   The {@link #brandId}
     */
    public Dialog(String targetId, String brandId) {
        this.targetId = targetId;
        this.brandId = brandId;
        // Settings are keyed by the target id, so they follow the account and not the single
        // dialog.
        this.settings = new DialogSettings(targetId);
        channelType = BaseDialogData.ChannelType.MESSAGING;
    }

    /**
     * True only for TIMEOUT and SYSTEM closes; null and every other reason, CONSUMER included,
     * give false.
     */
    public static boolean isAutoClosedReason(ResponseContentType closeReason) {
        boolean retValue = false;
        if (closeReason == null) {
            return retValue;
        }
        retValue = closeReason.equals(ResponseContentType.TIMEOUT) || closeReason.equals(ResponseContentType.SYSTEM);
        return retValue;
    }

    /**
     * Builds the Dialog from the legacy ConversationData
     *
     * @param conversationData the conversation
     *
     * @deprecated
     */
    @Deprecated
    public Dialog(ConversationData conversationData) {

        // Here remoteId becomes the target id and localId the brand id, as in the data api
        // constructor.
        this(conversationData.remoteId, conversationData.localId);

        Logger.INSTANCE.error(TAG, ErrorCode.ERR_00000063, "The new UMS is not with us, we're communicating with a legacy UMS" );

        conversationId = conversationData.conversationId;
        // The dialog id comes from the conversation, so a legacy conversation maps to exactly one
        // MAIN dialog.
        dialogId = DialogData.dialogIdFrom(conversationData);
        dialogType = DialogType.MAIN;
        channelType = BaseDialogData.ChannelType.MESSAGING;
        requestId = conversationData.offset;
        state = DialogState.fromConversationState(conversationData.status);
        ttrType = conversationData.state;
        assignedAgentId = conversationData.getParticipantId();
        startTimestamp = conversationData.timestamp;
        // The unread count is taken from the conversation flags, so it only holds as far as flags
        // carries that count.
        unreadMsgCount = conversationData.flags;
        closeReason = conversationData.sourceType;
        Logger.INSTANCE.debug(TAG, "Dialog " + dialogId + " reason " + closeReason);
        endTimestamp = conversationData.lastActivity;
    }

    /**
     * Builds the Dialog from the cursor
     *
     * @param cursor the cursor containing data
     */
    public Dialog(Cursor cursor) {
        // Every column read below must be in the projection; a missing one gives index -1, and the
        // get call on it fails.
        this(
                cursor.getString(cursor.getColumnIndex("target_id")),
                cursor.getString(cursor.getColumnIndex("brand_id"))
        );

        conversationId = cursor.getString(cursor.getColumnIndex("conversation_id"));
        dialogId = cursor.getString(cursor.getColumnIndex("dialog_id"));
        dialogType = DialogType.parse(cursor.getString(cursor.getColumnIndex("dialog_type")));
        channelType = BaseDialogData.ChannelType.fromString(cursor.getString(cursor.getColumnIndex("channel_type")));

        // The state is stored as an ordinal, so reordering DialogState would remap every saved
        // dialog; an out of range value throws.
        int stateInt = cursor.getInt(cursor.getColumnIndex("state"));
        state = DialogState.values()[stateInt];

        requestId = cursor.getLong(cursor.getColumnIndex("request_id"));
        lastServerSequence = cursor.getInt(cursor.getColumnIndex("last_server_sequence"));
        assignedAgentId = cursor.getString(cursor.getColumnIndex("assigned_agent_id"));

        int ttrTypeInt = cursor.getInt(cursor.getColumnIndex("ttr_type"));
        // -1 marks "not stored", which keeps the NORMAL default; any other value is an ordinal
        // into ChatPriority.
        if (ttrTypeInt != -1) {
            ttrType = ChatPriority.values()[ttrTypeInt];
        }
        int showCSAT = cursor.getInt(cursor.getColumnIndex("csat_status"));
        csatStatus = CsatInfo.CsatState.fromValue(showCSAT);
        endTimestamp = cursor.getLong(cursor.getColumnIndex("end_timestamp"));
        int closeReasonInt = cursor.getInt(cursor.getColumnIndex("close_reason"));
        // -1 means no close reason was stored and leaves closeReason null; other values are
        // ResponseContentType ordinals, bound to that enum's order.
        if (closeReasonInt != -1) {
            closeReason = ResponseContentType.values()[closeReasonInt];
        }
        Logger.INSTANCE.debug(TAG, "Dialog " + dialogId + " reason " + closeReason + " closeReasonInt " + closeReason);

        unreadMsgCount = cursor.getInt(cursor.getColumnIndex("unread_msg_count"));
        startTimestamp = cursor.getLong(cursor.getColumnIndex("start_timestamp"));

        concurrentRequestsCounter = cursor.getInt(cursor.getColumnIndex("concurrent_requests_counter"));

    }

    /**
     * Builds the Dialog from the data api conversation data
     *
     * @param dialogData         the data object containing data
     * @param conversationData   the conversation related to this dialog in our local database.
     */
    public Dialog(DialogData dialogData,  ConversationData conversationData) {
        this(conversationData.remoteId, conversationData.localId);

        // This open/close choice is overwritten by dialogData.state a few lines down, so the state
        // the server sent is the one that holds.
        if (dialogData.open) {
            state = DialogState.OPEN;
        } else {
            state = DialogState.CLOSE;
        }

        participants = dialogData.participantRoles;
        conversationId = dialogData.convId;
        dialogId = dialogData.dialogId;
        dialogType = dialogData.dialogType;
        channelType = dialogData.channelType;
        closeReason = dialogData.closedBy;
        Logger.INSTANCE.debug(TAG, "Dialog " + dialogId + " reason " + closeReason);
        state = dialogData.state;
        requestId = conversationData.offset;
        ttrType = conversationData.state;
        assignedAgentId = conversationData.getParticipantId();
        // The start time comes from the metadata last update time, not from a separate start
        // field.
        startTimestamp = dialogData.metaDataLastUpdateTs;
        endTimestamp = dialogData.endTs;
        unreadMsgCount = conversationData.flags;
    }

    public void setCloseReason(ResponseContentType closeReason) {
        Logger.INSTANCE.debug(TAG, "Dialog " + dialogId + " prev " + this.closeReason +" new " +closeReason);
        this.closeReason = closeReason;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setTtrType(ChatPriority ttrType) {
        Logger.INSTANCE.debug(TAG, "Setting conversation ttr type: " + ttrType);
        this.ttrType = ttrType;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public void setDialogType(DialogType dialogType) {
        this.dialogType = dialogType;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    /**
     * Sets the last sequence obtained by this dialog, if it is higher than the current one.
     */
    public void updateLastServerSequence(int lastServerSequence) {
        // Only moves forward: for a current value of 10, an update of 8 is ignored and 12 is
        // taken. The -1 default lets sequence 0 through.
        if (lastServerSequence > this.lastServerSequence) {
            this.lastServerSequence = lastServerSequence;
        }
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public void setCsatStatus(CsatInfo.CsatState csatStatus) {
        Logger.INSTANCE.debug(TAG, "setShowedCSAT:" + csatStatus);
        this.csatStatus = csatStatus;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public void setState(DialogState state) {
        // The log records real changes only; the field is assigned either way.
        if (this.state != state) {
            Logger.INSTANCE.log(TAG, LogCategory.DIALOGS, "Changing state from '" + this.state + "' to '" + state  + "' of dialog: " + this.dialogId);
        }
        this.state = state;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    public void setConcurrentRequestsCounter(int concurrentRequestsCounter) {
        this.concurrentRequestsCounter = concurrentRequestsCounter;
    }

    public String getAssignedAgentId() {
        return assignedAgentId;
    }

    public String getBrandId() {
        return brandId;
    }

    public BaseDialogData.ChannelType getChannelType() {
        return channelType;
    }

    public ResponseContentType getCloseReason() {
        return closeReason;
    }

    public String getConversationId() {
        return conversationId;
    }

    public ChatPriority getTtrType() {
        return ttrType;
    }

    public String getDialogId() {
        return dialogId;
    }

    public DialogType getDialogType() {
        return dialogType;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    /**
     * @return the last sequence number returned from the server.
     */
    public int getLastServerSequence() {
        return lastServerSequence;
    }

    public Participants getParticipants() {
        return participants;
    }

    public long getRequestId() {
        return requestId;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public DialogState getState() {
        return state;
    }

    public DialogSettings getSettings() {
        return settings;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public int getConcurrentRequestsCounter() {
        return concurrentRequestsCounter;
    }

    @Override
    public boolean equals(Object o) {
        // Matches on dialog id; a null id on this dialog throws unless the other object is the
        // same instance. hashCode is not overridden to match.
        return o instanceof Dialog && ((Dialog)o).getDialogId().equals(getDialogId()) || super.equals(o);
    }

    @Override
    public String toString() {
        return "Dialog: {" +
                "conversationId: " + conversationId +
                ", dialogId: " + dialogId +
                ", state: " + state +
                ", type: " + dialogType +
                "}";
    }

    public boolean isClosed() {
        return state == DialogState.CLOSE;
    }

    public boolean isOpen() {
        return state == DialogState.OPEN;
    }

    /**
     * PENDING counts as active but not as open, so isActive and isOpen differ for pending dialogs.
     */
    public boolean isActive() {
        return state == DialogState.OPEN || state == DialogState.PENDING;
    }

    public CsatInfo.CsatState getCsatStatus() {
        // Every read writes a debug log entry, so calling this in a loop floods the log.
        Logger.INSTANCE.debug(TAG, "isShowedCSAT:" + csatStatus);
        return csatStatus;
    }

    public void setAssignedAgentId(String assignedAgentId) {
        this.assignedAgentId = assignedAgentId;
    }

    public void setChannelType(BaseDialogData.ChannelType channelType) {
        this.channelType = channelType;
    }
}
