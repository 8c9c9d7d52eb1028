/*
 * Combines a chat message with the sender's avatar, nickname and optional file details into one
 * row. Rows come either from a database cursor, which decodes the avatar and nickname with the
 * user encryption version, or from factory methods for synthetic rows (date header, quick replies,
 * unread indicator, loading). Synthetic rows carry fixed negative row ids and server sequences in
 * place of stored ones. compareRows decides whether two rows hold the same message or which one is
 * newer. diffAgainst copies changed fields from an update into this row and returns them in a
 * Bundle.
 */
package com.evdedex.messaging.model;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdedex.infra.controller.VersionedStringCodec;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.messaging.Plurals;
import com.evdedex.infra.messaging.Strings;
import com.evdedex.infra.utils.ApiVersion;
import com.evdedex.infra.utils.UniqueIdGenerator;

public class FullMessageRow {

    private static final String TAG = "FullMessageRow";

    public MessagingChatMessage messagingChatMessage;

    /**
     * Filled from the profileImage column in the cursor constructor; otherwise passed in or set
     * directly.
     */
    public String agentAvatar;

    /**
     * Only the cursor constructor and the setter assign this, so rows built by the other
     * constructors start with a null nickname.
     */
    public String agentNickName;

    /**
     * Stays null unless the message type is a file type or a value is set or merged in later.
     */
    public FileDetails fileMessage;


    public FullMessageRow(MessagingChatMessage messagingChatMessage, String agentAvatar, FileDetails fileMessage) {
        this.messagingChatMessage = messagingChatMessage;
        this.agentAvatar = agentAvatar;
        this.fileMessage = fileMessage;
    }

    public FullMessageRow(FullMessageRow oldOne) {
        // The message is deep-copied through MessagingChatMessage's copy constructor, but the
        // avatar string and FileDetails object are shared with the old row. agentNickName is not
        // passed on, so the copy's nickname is null.
        this(new MessagingChatMessage(oldOne.getMessagingChatMessage()), oldOne.getAgentAvatar(), oldOne.getFileMessage());
    }

    public FullMessageRow(Cursor cursor) {
        long rowId = cursor.getLong(cursor.getColumnIndex("_id"));
        String originatorId = cursor.getString(cursor.getColumnIndex("originatorId"));
        String text = cursor.getString(cursor.getColumnIndex("text"));
        long timeStamp = cursor.getLong(cursor.getColumnIndex("timeStamp"));
        int typeIndex = cursor.getInt(cursor.getColumnIndex("type"));
        // The type column holds an enum ordinal. For example, 7 maps to CONSUMER because it is the
        // eighth constant. An out-of-range value throws ArrayIndexOutOfBoundsException, and
        // reordering MessageType would change what stored rows mean.
        MessagingChatMessage.MessageType messageType = MessagingChatMessage.MessageType.values()[typeIndex];
        // Same ordinal lookup for the state, so a stored 2 becomes RECEIVED.
        MessagingChatMessage.MessageState messageState =
                MessagingChatMessage.MessageState.values()[cursor.getInt(cursor.getColumnIndex("status"))];
        String dialogId = cursor.getString(cursor.getColumnIndex("dialogId"));
        String eventId = cursor.getString(cursor.getColumnIndex("eventId"));
        int serverSequence = cursor.getInt(cursor.getColumnIndex("serverSequence"));
        // Two versions are read: the message version goes into the message, and the user version
        // is used only to decode the avatar and nickname below.
        ApiVersion messageEncryptVersion = ApiVersion.fromValue(cursor.getInt(cursor.getColumnIndex("message_encryptVer")));
        ApiVersion userEncryptVersion = ApiVersion.fromValue(cursor.getInt(cursor.getColumnIndex("user_encryptVer")));
        agentAvatar = VersionedStringCodec.decodeForVersion(userEncryptVersion, cursor.getString(cursor.getColumnIndex("profileImage")));
        agentNickName = VersionedStringCodec.decodeForVersion(userEncryptVersion, cursor.getString(cursor.getColumnIndex("nickname")));
        messagingChatMessage = new MessagingChatMessage(originatorId, text, timeStamp, dialogId, eventId,
                messageType, messageState, messageEncryptVersion);
        // The constructor has no sequence or row id parameters, so both are set afterwards.
        messagingChatMessage.setServerSequence(serverSequence);
        messagingChatMessage.setRowId(rowId);
        // File details are read from the same cursor row only for the six types in isFileMessage.
        if (messagingChatMessage.isFileMessage()) {
            fileMessage = FileDetails.fromCursor(cursor);
        }
    }

    /**
     * The header text goes in the text slot, and the dialog and event ids are empty. Because
     * compareRows treats equal event ids as the same row, any two rows with empty event ids
     * compare as 0.
     */
    public static FullMessageRow createDateHeader(long createdTime, String dateHeader) {
        MessagingChatMessage message = new MessagingChatMessage(
                null,
                dateHeader,
                createdTime,
                "",
                "",
                MessagingChatMessage.MessageType.DATE_HEADER,
                MessagingChatMessage.MessageState.RECEIVED, ApiVersion.NONE);
        // Sequence -9 and row id -11 are this factory's fixed markers. The row id is negative, so
        // the row-id check in compareRows never matches.
        message.setServerSequence(-9);
        message.setRowId(-11);
        return new FullMessageRow(message, null, null);
    }

    public static FullMessageRow createAgentQuickReplyMessage(String quickReply,
                                                           long timeStamp, final String sdeNode) {
        // The timestamp is one past the given time, so compareRows ranks this row after a message
        // stamped timeStamp. The sdeNode value fills the dialog id slot, and a freshly generated
        // event id keeps it from matching other rows by event id.
        MessagingChatMessage message = new MessagingChatMessage(null, quickReply,
                timeStamp + 1,
                sdeNode,
                UniqueIdGenerator.generate(),
                MessagingChatMessage.MessageType.AGENT_QUICK_REPLIES,
                MessagingChatMessage.MessageState.READ,
                ApiVersion.NONE);
        message.setServerSequence(-6);
        message.setRowId(-1);
        FullMessageRow fullMessageRow = new FullMessageRow(message, null, null);

        Logger.instance.debug(TAG, "generateAgentQuickReplyMessage: add the quick replies json to the message");
        return fullMessageRow;
    }

    public static FullMessageRow createUnreadIndicator(Context context, int unreadMessageCount, long timeStamp) {
        // The plural form is chosen by the count and then formatted with that count. For example,
        // 3 selects the resource's form for 3 and inserts 3 into it.
        String messageUnreadText = context.getResources().getQuantityString(Plurals.unreadMessages, unreadMessageCount);
        String unreadMessageText = String.format(messageUnreadText, unreadMessageCount);
        MessagingChatMessage message = new MessagingChatMessage(
                null,
                unreadMessageText,
                timeStamp,
                "",
                "",
                MessagingChatMessage.MessageType.UNREAD_INDICATOR,
                MessagingChatMessage.MessageState.RECEIVED,
                ApiVersion.NONE);
        // A sequence of -1 makes compareRows treat this row as having no server sequence.
        message.setServerSequence(-1);
        message.setRowId(-1);
        return new FullMessageRow(message, null, null);
    }

    public static FullMessageRow createLoadingRow(long time, String userId) {
        // The userId is stored in the text slot of the loading message.
        MessagingChatMessage loadingMessage = new MessagingChatMessage(null,
                userId,
                time,
                "",
                "",
                MessagingChatMessage.MessageType.LOADING,
                MessagingChatMessage.MessageState.RECEIVED,
                ApiVersion.NONE);
        loadingMessage.setServerSequence(-1);
        loadingMessage.setRowId(-1);
        return new FullMessageRow(loadingMessage, null, null);
    }

    public static FullMessageRow createLoadingRowWithText(Context context, long time, boolean shouldAddText) {
        // When shouldAddText is false the text is empty, and the row is otherwise identical to the
        // text variant.
        String text = shouldAddText ? context.getString(Strings.loadingText) : "";
        MessagingChatMessage loadingMessage = new MessagingChatMessage(null,
                text,
                time,
                "",
                "",
                MessagingChatMessage.MessageType.LOADING,
                MessagingChatMessage.MessageState.RECEIVED,
                ApiVersion.NONE);
        loadingMessage.setServerSequence(-1);
        loadingMessage.setRowId(-1);
        return new FullMessageRow(loadingMessage, null, null);
    }

    public static Bundle buildLoadingBundle(Context context) {
        Bundle bundle = new Bundle();
        // Uses the same EXTRA_MESSAGE_TEXT key as buildMessageTextBundle, but fills it with the
        // loading string instead of a row's text.
        bundle.putString("EXTRA_MESSAGE_TEXT", context.getString(Strings.loadingText));
        return bundle;
    }

    public static Bundle buildMessageTextBundle(FullMessageRow row) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MESSAGE_TEXT", row.getMessagingChatMessage().getText());
        return bundle;
    }

    @Override
    public String toString() {
        return "FullMessageRow{" +
                "messagingChatMessage=" + messagingChatMessage +
                ", agentAvatar='" + agentAvatar + '\'' +
                ", agentNickName='" + agentNickName + '\'' +
                ", fileMessage=" + fileMessage +
                '}';
    }

    public String getAgentAvatar() {
        return agentAvatar;
    }

    public String getAgentNickName() {
        return agentNickName;
    }

    public FileDetails getFileMessage() {
        return fileMessage;
    }

    public MessagingChatMessage getMessagingChatMessage() {
        return messagingChatMessage;
    }

    /**
     * Returns 0 when the rows are judged the same message, 1 when this row's timestamp is later,
     * and -1 otherwise. A timestamp tie with no identity match also gives -1. The checks run in a
     * fixed order: row id with type, then event id, then sequence with dialog id.
     */
    public int compareRows(FullMessageRow loadRow) {
        boolean isSameRowId = messagingChatMessage.getMessageRowId() == loadRow.messagingChatMessage.getMessageRowId();
        // A sequence of -1 means no server sequence. Only this row is checked, but equality below
        // then also requires the other row to be -1.
        boolean isSeqNumberExists = messagingChatMessage.getServerSequence() != -1;
        // The non-short-circuit & evaluates both sides. The result is the same as with &&.
        boolean isSameSeqNumber = (messagingChatMessage.getServerSequence() == loadRow.getMessagingChatMessage().getServerSequence()) & (isSeqNumberExists);
        boolean isSameDialogId = TextUtils.equals(messagingChatMessage.getDialogId(), loadRow.getMessagingChatMessage().getDialogId());
        boolean isSameEventId = TextUtils.equals(messagingChatMessage.getEventId(), loadRow.getMessagingChatMessage().getEventId());
        boolean messageToInsertIsMoreRecent = messagingChatMessage.getTimeStamp() > loadRow.getMessagingChatMessage().getTimeStamp();

        /*
         * check row id and message type are the same
         */
        if (isSameRowId && (Math.max(messagingChatMessage.getMessageRowId(),
                loadRow.messagingChatMessage.getMessageRowId()) > 0)) {
            // Equal row ids only count when at least one is positive; being equal, both are then
            // positive. So rows that both have -1 skip this test. With equal ids but different
            // types, the code falls through to the event id check.
            if (messagingChatMessage.getMessageType() == loadRow.messagingChatMessage.getMessageType()) {
                return 0;
            }
        }

        /*
         * check eventId equality
         */
        if (isSameEventId) {
            // TextUtils.equals is true for two nulls or two empty strings. So synthetic rows with
            // "" event ids match each other here.
            return 0;
        }

        /*
         * check server sequence and dialogId are the same, unless the server sequence is -7
         */
        if ((isSameSeqNumber && isSameDialogId && !(messagingChatMessage.getServerSequence() == -7))) {
            // For example, two rows with sequence 12 and dialog "d1" are equal, but two rows with
            // sequence -7 are not matched by this rule.
            return 0;
        }

        // For example, 2000 against 1500 gives 1, while 1500 against 1500 reaches -1.
        if (messageToInsertIsMoreRecent) {
            return 1;
        }

        return -1;
    }

    public void setAgentAvatar(String agentAvatar) {
        this.agentAvatar = agentAvatar;
    }

    public void setAgentNickName(String agentNickName) {
        this.agentNickName = agentNickName;
    }

    public void setFileMessage(FileDetails fileMessage) {
        this.fileMessage = fileMessage;
    }

    /**
     * Mutates this row so that it takes the update's values, and returns only the changed fields
     * keyed by EXTRA_ constants, or null when none changed. buildDiffBundle also overwrites the
     * row id, type, pId and event id without adding them to the bundle, so those can change while
     * this method returns null. The nickname is not compared.
     */
    public Bundle diffAgainst(FullMessageRow update) {
        Bundle diff = new Bundle();
        diff.putAll(messagingChatMessage.buildDiffBundle(update.getMessagingChatMessage()));
        if (fileMessage != null) {
            // When this row already has file details, the update's details, possibly null, are
            // applied onto them.
            diff.putAll(fileMessage.applyUpdate(update.getFileMessage()));
        } else if (update.getFileMessage() != null) {
            // When only the update has file details, all of them go into the diff and this row
            // adopts the update's object.
            diff.putAll(update.getFileMessage().toBundle());
            fileMessage = update.getFileMessage();
        }
        if (!TextUtils.equals(agentAvatar, update.getAgentAvatar())) {
            agentAvatar = update.getAgentAvatar();
            diff.putString("EXTRA_AGENT_AVATAR", agentAvatar);
        }
        return (diff.isEmpty()) ? null : diff;
    }
}
