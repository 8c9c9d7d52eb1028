/*
 * Wraps one row's values as an operation of type INSERT for a batch.
 */
package com.evdedex.infra.database.transaction_helper;

import android.content.ContentValues;

/** Inserts one row. */
public class InsertTransaction extends BatchOperation {

    public InsertTransaction(ContentValues values) {
        super(INSERT, values);
    }
}
