package com.evdedex.infra.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdedex.infra.database.transaction_helper.BatchOperation;
import com.evdedex.infra.database.transaction_helper.UpdateOperation;
import com.evdedex.infra.database.transaction_helper.UpsertOperation;
import com.evdedex.infra.log.Logger;

import java.util.List;

/**
 * Operates on the table named by tableName through the shared helper; the name must be set before
 * any call.
 */
public class DatabaseTable implements Cloneable {

    public String tableName;
    public final DatabaseManager.DatabaseHelper dbHelper;

    /**
     * Constructor for the DB table.
     *
     * @param dbHelper Database helper instance reference
     */
    public DatabaseTable(DatabaseManager.DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * Setter for table name.
     *
     * @param tableName Table name
     */
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Insert one row to the DB.
     *
     * @param values ContentValues to be inserted
     * @return The row ID of the newly inserted row, or -1 if an error occurred
     */
    public long insert(ContentValues values) {
        return dbHelper.getWritableDatabase().insert(tableName, null, values);
    }

    /**
     * Insert or update one row to the DB
     *
     * @param insertValues insert ContentValues to be inserted/updated
     * @param updateValues update ContentValues to be inserted/updated
     * @param selection           The optional WHERE clause to apply when updating. Passing null will update all rows.
     * @param selectionArgs       You may include ?s in the where clause, which will be replaced by the values from whereArgs.
     *                            The values will be bound as Strings.
     * @return The row ID of the newly inserted row, or -1 if an existing row was updated
     */
    public long insertOrUpdate(ContentValues insertValues,  ContentValues updateValues, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        long insertedId = -1;

        try {
            // The query and write inside upsert share this transaction, so no other write can slip
            // in between the check and the write.
            db.beginTransaction();
            Logger.INSTANCE.debug("DBUtilities", "insertOrUpdate started");
            insertedId = upsert(db, insertValues, updateValues, selection, selectionArgs);
            db.setTransactionSuccessful();
        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
                Logger.INSTANCE.warnWithException("DBUtilities", "Error while ending transaction: ", e);
            }
        }
        return insertedId;
    }

    /**
     * Inner method for upsert db operation.
     * @param db                database
     * @param insertValues      insert content values
     * @param updateValues      update content values
     * @param selection         query selection
     * @param selectionArgs     query args
     * @return the row ID of the inserted row or -1 if a row was updated
     */
    public final long upsert(SQLiteDatabase db, ContentValues insertValues, ContentValues updateValues,
                        String selection, String[] selectionArgs) {
        long insertedId = -1;
        // All columns are fetched only to test whether a row exists; the cursor is read for
        // nothing else.
        Cursor cursor = db.query(tableName, null, selection, selectionArgs, null, null, null);

        String logMessage;
        // Every matching row is updated, not just the first one.
        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            logMessage = "insertOrUpdate: update";
            Logger.INSTANCE.debug("DBUtilities", logMessage);
            db.update(tableName, updateValues, selection, selectionArgs);
        } else {
            logMessage = "insertOrUpdate: insert";
            Logger.INSTANCE.debug("DBUtilities", logMessage);
            // CONFLICT_IGNORE returns -1 on a constraint clash, which looks the same as the update
            // path's result.
            insertedId = db.insertWithOnConflict(tableName, null, insertValues, SQLiteDatabase.CONFLICT_IGNORE);
        }
        cursor.close();
        return insertedId;

    }

    /**
     * Insert one row to the DB. If a conflict occurs, the new row is ignored.
     *
     * @param cv Values to be inserted
     * @return The row ID of the newly inserted row, or -1 if nothing was inserted
     */
    public long insertOrReplace(ContentValues cv) {
        // Despite the name, conflicts are ignored rather than replaced, so an existing row is kept
        // unchanged.
        return dbHelper.getWritableDatabase().insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Runs a raw SQL query.
     *
     * @param sql This is a "Raw" SQL command.
     * @param args This representation will be bound using String.valueOf
     * @return The result cursor.
     */
    public Cursor rawQuery(String sql, Object... args) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String[] selectionArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            // A null argument becomes the string "null" rather than a SQL NULL.
            selectionArgs[i] = String.valueOf(args[i]);
        }

        return db.rawQuery(sql, selectionArgs);
    }

    /**
     * Runs a raw SQL query.
     *
     * @param sql This is a "Raw" SQL command.
     * @param args This representation will be bound using toString
     * @return The result cursor.
     */
    public Cursor rawQueryWithArgList(String sql, List<Object> args) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] selectionArgs = new String[args.size()];
        for (int i = 0; i < args.size(); i++) {
            // A null element throws NullPointerException here.
            selectionArgs[i] = args.get(i).toString();
        }
        return db.rawQuery(sql, selectionArgs);
    }

    /**
     * Query into the DB with basic query statements.
     *
     * @param columns       Columns names to be queried
     * @param selection     The optional WHERE clause to apply when querying
     * @param selectionArgs You may include ?s in the where clause, which will be replaced by this values
     * @param groupBy       A filter declaring how to group rows, formatted as an SQL GROUP BY clause
     * @param having        A filter declare which row groups to include in the cursor, if row grouping is being used, formatted as an SQL HAVING clause.
     * @param sortOrder     How to order the rows, formatted as an SQL ORDER BY clause
     * @return The result cursor
     */
    public Cursor query(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder) {
        return queryWithLimit(columns, selection, selectionArgs, groupBy, having, sortOrder, null);
    }

    /**
     * Query into the DB with basic query statements.
     *
     * @param columns       Columns names to be queried
     * @param selection     The optional WHERE clause to apply when querying
     * @param selectionArgs You may include ?s in the where clause, which will be replaced by this values
     * @param groupBy       A filter declaring how to group rows, formatted as an SQL GROUP BY clause
     * @param having        A filter declare which row groups to include in the cursor, if row grouping is being used, formatted as an SQL HAVING clause.
     * @param sortOrder     How to order the rows, formatted as an SQL ORDER BY clause
     * @param limit         Limits the number of rows returned by the query, formatted as LIMIT clause
     * @return The result cursor
     */
    public Cursor queryWithLimit(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder, String limit) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(tableName, columns, selection, selectionArgs, groupBy, having, sortOrder, limit);
        if (cursor != null) {
            // The cursor is already positioned on the first row, so callers must read the current
            // row before calling moveToNext, or they skip it.
            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * Query into the DB with aliases table name.
     *
     * @param asTableName   Table's name as should be aliased
     * @param columns       Columns names to be queried
     * @param selection     The optional WHERE clause to apply when querying
     * @param selectionArgs You may include ?s in the where clause, which will be replaced by this values
     * @param groupBy       A filter declaring how to group rows, formatted as an SQL GROUP BY clause
     * @param having        A filter declare which row groups to include in the cursor, if row grouping is being used, formatted as an SQL HAVING clause.
     * @param sortOrder     How to order the rows, formatted as an SQL ORDER BY clause
     * @param limit         Limits the number of rows returned by the query, formatted as LIMIT clause
     * @return The result cursor
     */
    public Cursor queryWithJoin(String asTableName, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder, String limit) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The alias is appended after a space, for example "messages m", so the where clause can
        // use qualified columns.
        Cursor cursor = db.query(tableName + " " + asTableName, columns, selection, selectionArgs, groupBy, having, sortOrder, limit);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * Deletes rows from the DB.
     *
     * @param whereClause   The optional WHERE clause to apply when deleting. Passing null will delete all rows.
     * @param selectionArgs You may include ?s in the where clause, which will be replaced by the values from whereArgs.
     *                      The values will be bound as Strings.
     * @return The number of rows deleted. To delete all rows, use "1" in the whereClause
     */
    public int delete(String whereClause, String[] selectionArgs) {
        return dbHelper.getWritableDatabase().delete(tableName, whereClause, selectionArgs);
    }

    /**
     * Replaces rows from the DB.
     *
     * @param cv Values to insert/replace
     * @return The row ID of the updated / inserted row
     */
    public long replace2(ContentValues cv) {
        // SQLite REPLACE deletes a conflicting row and inserts a new one, so the row id can
        // change.
        return dbHelper.getWritableDatabase().replace(tableName, null, cv);
    }

    /**
     * Updates rows in the DB.
     *
     * @param newValues     new values to update
     * @param whereClause   The optional WHERE clause to apply when updating. Passing null will update all rows.
     * @param selectionArgs You may include ?s in the where clause, which will be replaced by the values from whereArgs.
     *                      The values will be bound as Strings.
     * @return The number of rows updated
     */
    public int update(ContentValues newValues, String whereClause, String[] selectionArgs) {
        return dbHelper.getWritableDatabase().update(tableName, newValues, whereClause, selectionArgs);
    }

    /**
     * Execute batch transaction operations on table
     *
     * @param operations set of operations
     */
    public void applyBatch(List<BatchOperation> operations) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {
            db.beginTransaction();
            Logger.INSTANCE.debug("DBUtilities", "Transaction started");

            for (BatchOperation dbBatchOperation : operations) {
                // The type codes are 0 for insert, 1 for update, and 2 for upsert. Any other code
                // is skipped silently.
                switch(dbBatchOperation.getOperationType()) {
                    case 0: // insert
                        // The returned id is stored even when it is -1, meaning the conflict was
                        // ignored.
                        long id = db.insertWithOnConflict(tableName, null, dbBatchOperation.getContentValues(), SQLiteDatabase.CONFLICT_IGNORE);
                        dbBatchOperation.setInsertedId(id);
                        break;

                    case 1: // update
                        UpdateOperation updateOperation = (UpdateOperation) dbBatchOperation;
                        db.update(tableName, updateOperation.getContentValues(), updateOperation.getWhereClause(), updateOperation.getWhereArgs());
                        break;

                    case 2: // upsert
                        UpsertOperation upsertOperation = (UpsertOperation) dbBatchOperation;
                        ContentValues insertValues = upsertOperation.getInsertValues();
                        ContentValues updateValues = upsertOperation.getUpdateValues();
                        // This changes the caller's update values: the insert values are merged in
                        // and override matching update keys.
                        updateValues.putAll(insertValues);
                        long insertedId = upsert(db, insertValues, updateValues, upsertOperation.getWhereClause(), upsertOperation.getWhereArgs());

                        // The id is recorded only when a row was inserted, not when an existing
                        // row was updated.
                        if (insertedId != -1) {
                            dbBatchOperation.setInsertedId(insertedId);
                        }
                        break;
                }
            }
            // Any exception thrown before this line rolls back the whole batch.
            db.setTransactionSuccessful();
        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
                Logger.INSTANCE.warnWithException("DBUtilities", "Error while ending transaction: ", e);
            }
        }
    }
}
