/*
 * Reads and writes rows of the files table, each tied to a message row through
 * relatedMessageRowID. Most work sits in private methods; the public Async methods either wrap one
 * in a DataBaseCommand for the caller to run, or hand it to DataBaseExecutor as fire-and-forget
 * work. A local copy is marked by localUrl, where the empty string means none, and
 * localUrlTimestamp records when it was set. The count and oldest-path queries join files to
 * messages and dialogs to pick a target's cached files for cleanup, oldest first.
 */
package com.evdedex.messaging.model;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.Nullable;

import com.evdedex.infra.database.DataBaseCommand;
import com.evdedex.infra.database.DataBaseExecutor;
import com.evdedex.infra.database.TableAccessor;
import com.evdedex.infra.database.tables.FilesTable;
import com.evdedex.infra.log.Logger;
import com.evdedex.messaging.MessagingManager;

import java.util.ArrayList;
import java.util.List;

public class FilesDao extends TableAccessor {
    private static final String TAG = "AmsFiles";

    public FilesDao() {
        super("files");
    }

    private Long insertFile(FileDetails file, long rowId) {

        Logger.INSTANCE.debug(TAG, "Adding file: " + file.getLocalUrl() + " type: " + file.getFileType());

        ContentValues values = new ContentValues();
        values.put("preview", file.getPreview());
        // localUrl and its timestamp are written only when a local path exists, so other inserts
        // leave both columns at the table defaults.
        if (file.getLocalUrl() != null) {
            values.put("localUrl", file.getLocalUrl());
            values.put("localUrlTimestamp", System.currentTimeMillis());
        }
        values.put("fileType", file.getFileType());
        // Load status is stored as the enum ordinal, so reordering LoadStatus changes the meaning
        // of rows already saved.
        values.put("loadStatus", file.getLoadStatus().ordinal());
        values.put("swiftPath", file.getSwiftPath());
        values.put("relatedMessageRowID", rowId);

        return getTable().insert(values);
    }

    public DataBaseCommand<Long> insertFileAsync(long rowId, FileDetails file) {
        return new DataBaseCommand<>(() -> insertFile(file, rowId));
    }

    private FileDetails loadFileById(long id) {
        return getFileById(id);
    }

    public DataBaseCommand<FileDetails> getFileAsync(long id) {
        return new DataBaseCommand<>(() -> loadFileById(id));
    }

    public FileDetails getFileById(long id){
        // get cursor and extract data from the DB, and then close the cursor
        Cursor cursor = getTable().rawQuery("SELECT * FROM files WHERE _id=? ", String.valueOf(id));
        // The finally block closes the cursor on every exit, including after the row has been read
        // into the returned FileDetails; no match returns null.
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return FileDetails.fromCursor(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public final FileDetails getFileByLocalUrl(String localUrl){
        // get cursor and extract data from the DB, and then close the cursor
        Cursor cursor = getTable().query(null,
                "localUrl=? ",
                new String[] { localUrl },
                null,null,null);
        try {
            // When several rows share the same localUrl, only the first one the cursor yields is
            // returned.
            if (cursor != null && cursor.moveToFirst()) {
                return FileDetails.fromCursor(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public FileDetails getFileByMessageId(long messageId){
        // get cursor and extract data from the DB, and then close the cursor
        Cursor cursor = getTable().rawQuery("SELECT * FROM files WHERE relatedMessageRowID=? ", String.valueOf(messageId));
        try {
            // A message with several file rows yields only the first one the cursor returns.
            if (cursor != null && cursor.moveToFirst()) {
                return FileDetails.fromCursor(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns up to numberToDelete localUrl values for the given target, oldest localUrlTimestamp
     * first, skipping rows whose localUrl is empty.
     */
    private ArrayList getOldestLocalPaths(String targetId, List filetypes, int numberToDelete) {
        ArrayList localPaths = new ArrayList<>();

        StringBuilder sb = new StringBuilder();
        // Arguments are appended in the same order as their placeholders appear: target id, then
        // file types, then the limit.
        ArrayList args = new ArrayList();

        args.add(targetId);

        sb.append("select ")
                .append("localUrl")
                .append(" from ")
                .append("files")
                .append(", ")
                .append("messages")
                .append(", ")
                .append("dialogs")
                .append(" where ")
                .append("dialogs.target_id= ?")
                .append(" and ")
                .append("localUrl")
                .append(" <> '' ");

        // With a null or empty list no type filter is added and files of every type match.
        if (filetypes!= null && !filetypes.isEmpty()) {
            // Only the column is lowercased, so the supplied types must already be lowercase to
            // match; for [jpg, png] this appends LOWER(files.fileType) IN ( ? , ? ) and the args
            // become [targetId, jpg, png, numberToDelete].
            sb.append(" and LOWER(")
                    .append("files.fileType");

            StringBuilder nestedParams = new StringBuilder(") IN (");
            for (int i=0; i<filetypes.size(); i++) {
                if (i==0) {
                    nestedParams.append(" ? ");
                }
                else{
                    nestedParams.append(", ? ");
                }
            }
            args.addAll(filetypes);
            nestedParams.append(") ");
            sb.append(nestedParams);
        }

        args.add(numberToDelete);
        // The join conditions come after the type filter, and order by without a direction sorts
        // ascending, so the smallest, oldest timestamps come first.
        sb.append(" and ")
                .append("dialogs.dialog_id")
                .append("=")
                .append("messages.dialogId")
                .append(" and ")
                .append("files.relatedMessageRowID")
                .append("=")
                .append("messages._id")
                .append(" order by ")
                .append("localUrlTimestamp")
                .append(" limit ? ;");

        String query = sb.toString();
        Logger.INSTANCE.debug(TAG, "query: " + query);

        Cursor cursor = getTable().rawQueryWithArgList(query, args);
        try {
            String path;
            if (cursor != null && cursor.moveToFirst()) {
                // Rows are collected in cursor order, which keeps the oldest-first ordering of the
                // query.
                do {
                    path = cursor.getString(0);
                    Logger.INSTANCE.debug(TAG, "getMultipleOldestLocalPathFromDB: Add to list old file with local url: " + path);
                    localPaths.add(path);

                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return localPaths;
    }

    public DataBaseCommand<ArrayList<String>> getOldestLocalPathsAsync(String targetId, int numberToDelete, @Nullable List<String> filetypes) {
        return new DataBaseCommand<>(() -> getOldestLocalPaths(targetId, filetypes, numberToDelete));
    }


    /**
     * Counts the same rows the oldest-path query would pick, without ordering or limit, returning
     * 0 when the cursor gives no row.
     */
    private Integer countFilesWithLocalUrl(String targetId, List filetypes){
        StringBuilder sb = new StringBuilder();
        ArrayList args = new ArrayList();

        args.add(targetId);

        sb.append("select count(*) from ")
                .append("files")
                .append(", ")
                .append("messages")
                .append(", ")
                .append("dialogs")
                .append(" where ")
                .append("dialogs.target_id")
                .append("= ? ")
                .append(" and ")
                .append("localUrl")
                .append(" <> '' ");

        if (filetypes!= null && !filetypes.isEmpty()) {
            sb.append(" and LOWER(")
                    .append("files.fileType");


            StringBuilder nestedParams = new StringBuilder(") IN (");
            for (int i=0; i<filetypes.size(); i++) {
                if (i==0) {
                    nestedParams.append(" ? ");
                }
                else{
                    nestedParams.append(", ? ");
                }
            }
            args.addAll(filetypes);
            nestedParams.append(") ");

            sb.append(nestedParams);
        }

        sb.append(" and ")
                .append("dialogs.dialog_id")
                .append("=")
                .append("messages.dialogId")
                .append(" and ")
                .append("files.relatedMessageRowID")
                .append("=")
                .append("messages._id");

        String query = sb.toString();
        // Unlike the oldest-path query, the arguments are passed as a String array, which holds
        // here because only the target id and type strings are added.
        String[] inClauseValuesStringArray = new String[args.size()];
        args.toArray(inClauseValuesStringArray);

        Cursor cursor = getTable().rawQuery(query, inClauseValuesStringArray);

        Integer numOfItems = 0;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                numOfItems = cursor.getInt(0);
                Logger.INSTANCE.debug(TAG, "query: number of records with localUrl: " + numOfItems);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return numOfItems;
    }

    public DataBaseCommand<Integer> countFilesAsync(String targetId, @Nullable List<String> filetypes) {
        return new DataBaseCommand<>(() -> countFilesWithLocalUrl(targetId, filetypes));
    }

    /**
     * Clears a cached copy: every row with this localUrl gets an empty localUrl and NOT_STARTED
     * load status, and the number of updated rows is returned.
     */
    private Integer removeLocalUrl (String localUrl){
        Integer removedItemsCounter;
        Logger.INSTANCE.debug(TAG, "query: searching and removing localUrl: " + localUrl);
        // remove the local url - update the content values
        ContentValues values = new ContentValues();
        values.put("localUrl", "");
        values.put("loadStatus", FilesTable.LoadStatus.NOT_STARTED.ordinal());
        // Get related id. in order to update its msgs load status
        FileDetails fileDetails = getFileByLocalUrl(localUrl);

        // The lookup has to run before the update, because afterwards no row matches the old
        // localUrl; with no match, -1 is passed on.
        long relatedMessageRowId = fileDetails != null? fileDetails.getRelatedMessageRowId() : -1;

        removedItemsCounter = getTable().update(values, "localUrl=?", new String[] { localUrl });

        // The messages are told after the update, using the first matching row's message id.
        MessagingManager.getInstance().getCore().messages.onLocalUrlRemoved(relatedMessageRowId);

        Logger.INSTANCE.debug(TAG, "query: removed " + removedItemsCounter + " records");

        return removedItemsCounter;
    }

    public DataBaseCommand<Integer> removeLocalUrlAsync(String localUrl){
        return new DataBaseCommand<>(() ->  removeLocalUrl(localUrl));
    }

    private Void updateLocalUrl(String localUrl, long fileRowId) {
        ContentValues values = new ContentValues();
        values.put("localUrl", localUrl);
        // Refreshing the timestamp makes the new local copy count as the newest for oldest-first
        // cleanup.
        values.put("localUrlTimestamp", System.currentTimeMillis());
        getTable().update(values, "_id =? ", new String[]{String.valueOf(fileRowId)});
        return null;
    }

    public DataBaseCommand<Void> updateLocalUrlAsync(long rowId, String localUrl)
    {
        return new DataBaseCommand<>(() -> updateLocalUrl(localUrl, rowId));
    }

    private void updateSwiftPath(final String swiftPath, final Long fileRowId) {
        ContentValues values = new ContentValues();
        values.put("swiftPath", swiftPath);
        getTable().update(values, "_id =? ", new String[]{String.valueOf(fileRowId)});
    }

    public void updateSwiftPathAsync(final Long fileRowId, final String swiftPath)
    {
        // The update is queued with no result or completion signal returned to the caller.
        DataBaseExecutor.execute(() -> updateSwiftPath(swiftPath, fileRowId));
    }

    private void updateLoadStatus(FilesTable.LoadStatus status, long rowId, @Nullable final Callback<Void> callback) {
        ContentValues values = new ContentValues();
        values.put("loadStatus", status.ordinal());
        getTable().update(values, "_id =? ", new String[]{String.valueOf(rowId)});
        Logger.INSTANCE.debug(TAG, "updateStatus :" + status + " file:" + rowId);
        // The callback runs after the update, inside the executed task, and receives no results.
        if (callback!=null) {
            callback.onComplete();
        }
    }

    public void updateLoadStatusAsync(long rowId, FilesTable.LoadStatus status, @Nullable Callback<Void> callback)
    {
        DataBaseExecutor.execute(() -> updateLoadStatus(status, rowId, callback));
    }

    public interface Callback<T> {
        /**
         * Results are passed as varargs, so callers may pass none, as updateLoadStatus does.
         */
        void onComplete(T... results);
    }
}
