package com.evdedex.infra.database.tables;

/**
 * The conversations table: one row per conversation (ConversationData), the parent of its dialogs.
 * Enum-valued columns hold ordinals.
 */
public class ConversationsTable extends BaseTableDefinition {

    @Override
    public String getTableName() {
        return "conversations";
    }

    @Override
    public String getCreateTableCommand() {
        // conversation_id is the primary key; last_server_sequence is -1 and unread_msg_count 0
        // until written. Enum columns hold ordinals, so reordering an enum changes what stored
        // rows mean.
        return "CREATE TABLE conversations ("
                + "conversation_id TEXT PRIMARY KEY, "
                + "brand_id TEXT, "
                + "target_id TEXT, "
                + "state INTEGER, "
                + "request_id INTEGER, "
                + "start_timestamp INTEGER, "
                + "end_timestamp INTEGER, "
                + "last_server_sequence INTEGER DEFAULT -1, "
                + "unread_msg_count INTEGER DEFAULT 0, "
                + "close_reason INTEGER)";
    }
}
