package com.evdedex.infra.database;

/**
 * This class is responsible to handle the access to a single table
 */
public abstract class TableAccessor {
    // A database table
    public final DatabaseTable table;

    /**
     * Constructor to be used by derived classes.
     *
     * @param tableName A table name is a string
     */
    public TableAccessor(final String tableName) {
        // Building an accessor creates the DatabaseManager singleton if it does not exist yet,
        // which opens the database.
        table = new DatabaseTable(DatabaseManager.getInstance().getHelper());
        table.setTableName(tableName);
    }

    // getters ------------------------------------------------------------------

    public DatabaseTable getTable() {
        return table;
    }

}
