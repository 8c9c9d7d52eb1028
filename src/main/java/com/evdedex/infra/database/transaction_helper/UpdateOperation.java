/*
 * Pairs the new column values with a where clause and its arguments, tagged UPDATE so a batch
 * runner can tell it apart from inserts and upserts.
 */
package com.evdedex.infra.database.transaction_helper;

import android.content.ContentValues;

/** Updates the rows matching the where clause. */
public class UpdateOperation extends BatchOperation {

    private final String whereClause;
    private final String[] whereArgs;

    public UpdateOperation(ContentValues values, String whereClause, String[] whereArgs) {
        super(UPDATE, values);
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }

    public String getWhereClause() {
        return whereClause;
    }

    public String[] getWhereArgs() {
        return whereArgs;
    }
}
