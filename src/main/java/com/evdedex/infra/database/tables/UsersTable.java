package com.evdedex.infra.database.tables;

/**
 * The users table: consumer and agent profiles (UserProfile), keyed by originatorId. FullMessageRow
 * reads "nickname", "profileImage" and "user_encryptVer" when messages are joined to their originator.
 */
public class UsersTable extends BaseTableDefinition {

    @Override
    public String getTableName() {
        return "users";
    }

    @Override
    public String getCreateTableCommand() {
        // originatorId is the primary key, so there is one row per originator; user_encryptVer
        // defaults to 0 and is named apart from message_encryptVer for joins.
        return "CREATE TABLE users ("
                + "originatorId TEXT PRIMARY KEY, "
                + "firstName TEXT, "
                + "lastName TEXT, "
                + "nickname TEXT, "
                + "profileImage TEXT, "
                + "phoneNumber TEXT, "
                + "description TEXT, "
                + "role TEXT, "
                + "brandId TEXT, "
                + "user_encryptVer INTEGER DEFAULT 0)";
    }
}
