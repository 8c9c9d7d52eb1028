package com.evdedex.infra.database.tables;

/**
 * The dialogs table: the columns Dialog(Cursor) reads; the offline repository and FilesDao join
 * it to messages on dialogs.dialog_id = messages.dialogId. Enum-valued columns hold ordinals.
 */
public class DialogsTable extends BaseTableDefinition {

    @Override
    public String getTableName() {
        return "dialogs";
    }

    @Override
    public String getCreateTableCommand() {
        // dialog_id is the primary key; conversation_id points at a conversation row, but there is
        // no foreign-key constraint. last_server_sequence defaults to -1, and unread_msg_count and
        // concurrent_requests_counter to 0.
        return "CREATE TABLE dialogs ("
                + "dialog_id TEXT PRIMARY KEY, "
                + "conversation_id TEXT, "
                + "brand_id TEXT, "
                + "target_id TEXT, "
                + "dialog_type TEXT, "
                + "channel_type TEXT, "
                + "state INTEGER, "
                + "request_id INTEGER, "
                + "last_server_sequence INTEGER DEFAULT -1, "
                + "assigned_agent_id TEXT, "
                + "ttr_type INTEGER, "
                + "csat_status INTEGER, "
                + "start_timestamp INTEGER, "
                + "end_timestamp INTEGER, "
                + "close_reason INTEGER, "
                + "unread_msg_count INTEGER DEFAULT 0, "
                + "concurrent_requests_counter INTEGER DEFAULT 0)";
    }
}
