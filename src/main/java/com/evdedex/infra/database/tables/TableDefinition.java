package com.evdedex.infra.database.tables;

import android.database.sqlite.SQLiteDatabase;

/** One table of the SDK database: its name, how to create it, and how to bring it up to the current version. */
public interface TableDefinition {

    /** Name shown in logs. */
    String getName();

    String getTableName();

    String getCreateTableCommand();

    /**
     * Must leave the table in the shape getCreateTableCommand describes.
     */
    void onTableUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
