package com.evdedex.infra.database.transaction_helper;

import android.content.ContentValues;

/** Updates the rows matching the where clause with the update values, or inserts the insert values when none match. */
public class UpsertOperation extends BatchOperation {

    private final ContentValues updateValues;
    private final String whereClause;
    private final String[] whereArgs;

    public UpsertOperation(ContentValues insertValues, ContentValues updateValues, String whereClause, String[] whereArgs) {
        // The insert values go to the base class, so getContentValues returns them, not the update
        // values.
        super(UPSERT, insertValues);
        this.updateValues = updateValues;
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }

    public ContentValues getInsertValues() {
        return getContentValues();
    }

    public ContentValues getUpdateValues() {
        return updateValues;
    }

    public String getWhereClause() {
        return whereClause;
    }

    public String[] getWhereArgs() {
        return whereArgs;
    }
}
