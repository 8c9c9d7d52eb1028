/*
 * Builds one MessagingChatMessage from the row the cursor is currently on, reading each column by
 * name. The cursor must already be positioned on a row and must carry every column used here. The
 * type and status columns hold enum ordinals, so the order of the constants in MessageType and
 * MessageState fixes what stored rows mean.
 */
package com.evdedex.messaging.model;

import android.database.Cursor;

import com.evdedex.infra.utils.ApiVersion;

/**
 * Reads one row of the messages table into a MessagingChatMessage, with the same columns and
 * ordinals as FullMessageRow's joined rows.
 */
public class MessageRowMapper {

    public static MessagingChatMessage createMessageFromCursor(Cursor cursor) {
        // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException.
        MessagingChatMessage message = new MessagingChatMessage(
                cursor.getString(cursor.getColumnIndex("originatorId")),
                cursor.getString(cursor.getColumnIndex("text")),
                cursor.getLong(cursor.getColumnIndex("timeStamp")),
                cursor.getString(cursor.getColumnIndex("dialogId")),
                cursor.getString(cursor.getColumnIndex("eventId")),
                MessagingChatMessage.MessageType.values()[cursor.getInt(cursor.getColumnIndex("type"))],
                MessagingChatMessage.MessageState.values()[cursor.getInt(cursor.getColumnIndex("status"))],
                ApiVersion.fromValue(cursor.getInt(cursor.getColumnIndex("message_encryptVer"))));
        // The server sequence and the row id are not constructor arguments, so they are set
        // afterwards.
        message.setServerSequence(cursor.getInt(cursor.getColumnIndex("serverSequence")));
        message.setRowId(cursor.getLong(cursor.getColumnIndex("_id")));
        return message;
    }
}
