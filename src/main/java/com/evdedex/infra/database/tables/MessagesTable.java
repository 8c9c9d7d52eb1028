package com.evdedex.infra.database.tables;

/**
 * The messages table. Columns as MessagingChatMessage/FullMessageRow and the offline repository
 * read and write them: "type" and "status" hold enum ordinals, "message_encryptVer" the ApiVersion
 * value of "text"/"metadata" (named apart from users.user_encryptVer so a messages-users join reads both).
 */
public class MessagesTable extends BaseTableDefinition {

    @Override
    public String getTableName() {
        return "messages";
    }

    @Override
    public String getCreateTableCommand() {
        // eventId is UNIQUE, so the same event id cannot be stored twice, though SQLite lets
        // several rows have a null eventId. message_encryptVer is 0 when no version is written.
        return "CREATE TABLE messages ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "eventId TEXT UNIQUE, "
                + "dialogId TEXT, "
                + "originatorId TEXT, "
                + "text TEXT, "
                + "timeStamp INTEGER, "
                + "type INTEGER, "
                + "status INTEGER, "
                + "serverSequence INTEGER, "
                + "contentType TEXT, "
                + "metadata TEXT, "
                + "message_encryptVer INTEGER DEFAULT 0, "
                + "filesRowId INTEGER)";
    }
}
