package com.evdedex.infra.database.transaction_helper;

import android.content.ContentValues;

/**
 * One operation of a batch run by DatabaseTable.applyBatch. The type code says which: 0 insert,
 * 1 update, 2 upsert. The row id of an inserted row is recorded on the operation.
 */
public abstract class BatchOperation {

    /**
     * Each subclass passes its own code to the constructor; the three values must stay distinct.
     */
    public static final int INSERT = 0;
    public static final int UPDATE = 1;
    public static final int UPSERT = 2;

    private final int operationType;
    private final ContentValues contentValues;
    /**
     * -1 until setInsertedId is called, so -1 means no row id has been recorded.
     */
    private long insertedId = -1;

    protected BatchOperation(int operationType, ContentValues contentValues) {
        this.operationType = operationType;
        this.contentValues = contentValues;
    }

    public int getOperationType() {
        return operationType;
    }

    public ContentValues getContentValues() {
        return contentValues;
    }

    public long getInsertedId() {
        return insertedId;
    }

    public void setInsertedId(long insertedId) {
        this.insertedId = insertedId;
    }
}
