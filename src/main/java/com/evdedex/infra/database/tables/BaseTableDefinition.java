package com.evdedex.infra.database.tables;

import android.database.sqlite.SQLiteDatabase;

/** A table whose upgrade drops and recreates it (the SDK's tables hold data the server sends again). */
abstract class BaseTableDefinition implements TableDefinition {

    @Override
    public String getName() {
        return getTableName();
    }

    @Override
    public void onTableUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade drops the table and its rows, whatever oldVersion and newVersion are.
        db.execSQL("DROP TABLE IF EXISTS " + getTableName());
        db.execSQL(getCreateTableCommand());
    }
}
