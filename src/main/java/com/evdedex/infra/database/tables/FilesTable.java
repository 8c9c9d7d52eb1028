package com.evdedex.infra.database.tables;

/**
 * The files table (FilesDao, FileDetails): one row per file of a message, linked by
 * "relatedMessageRowID" to messages._id. "loadStatus" holds the {@link LoadStatus} ordinal.
 */
public class FilesTable extends BaseTableDefinition {

    /** Where a file's upload or download stands. Stored by ordinal: keep the order. */
    public enum LoadStatus {
        /**
         * Stored by ordinal: adding a value anywhere but the end shifts the meaning of every
         * stored status.
         */
        NOT_STARTED,
        REQUESTING_URL,
        PROCESSING,
        UPLOADING,
        DOWNLOADING,
        COMPLETED,
        FAILED,
        TOKEN_EXPIRED,
        PREVIEW_ERROR
    }

    @Override
    public String getTableName() {
        return "files";
    }

    @Override
    public String getCreateTableCommand() {
        // relatedMessageRowID has no foreign-key constraint, so deleting a message leaves its file
        // row.
        return "CREATE TABLE files ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "fileType TEXT, "
                + "localUrl TEXT, "
                + "localUrlTimestamp INTEGER, "
                + "preview TEXT, "
                + "loadStatus INTEGER, "
                + "relatedMessageRowID INTEGER, "
                + "swiftPath TEXT)";
    }
}
