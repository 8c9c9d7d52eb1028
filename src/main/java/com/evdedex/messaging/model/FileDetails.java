/*
 * Describes a file linked to a message row, built from field values, copied with a new file row
 * id, or read from a database cursor. Its state turns into Bundle extras in two ways: toBundle
 * gives a full snapshot, and applyUpdate merges a newer instance and returns the extras for what
 * changed. equals and hashCode both cover all seven fields, so the two stay consistent.
 */
package com.evdedex.messaging.model;

import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdedex.infra.database.tables.FilesTable;

import java.io.IOException;
import java.util.Objects;

public class FileDetails {

    /**
     * row id in the file table
     * to be retrieve after insertion in the file table
     */
    public long fileRowId;
    public String preview;
    public String swiftPath;
    public String fileType;
    public String localUrl;
    public long relatedMessageRowId;
    /**
     * New instances start at NOT_STARTED. Cursors and bundles store it as its enum ordinal.
     */
    public FilesTable.LoadStatus loadStatus;

    public FileDetails(String preview, String fileType, String localUrl, String swiftPath, long relatedMessageRowId) {
        this.preview = preview;
        this.fileType = fileType;
        this.localUrl = localUrl;
        loadStatus = FilesTable.LoadStatus.NOT_STARTED;
        this.relatedMessageRowId = relatedMessageRowId;
        this.swiftPath = swiftPath;
    }

    /**
     * Only the five constructor values are copied. loadStatus goes back to NOT_STARTED and is not
     * taken from the source.
     */
    public FileDetails(FileDetails fileDetails,long fileRowId) {
        this(fileDetails.getPreview(),
                fileDetails.getFileType(),
                fileDetails.getLocalUrl(),
                fileDetails.getSwiftPath(),
                fileDetails.getRelatedMessageRowId());

        this.fileRowId = fileRowId;
    }

    /**
     * Apart from the row id, which falls back to "_id" when "file_row_id" is absent, every column
     * read here must be in the cursor's projection.
     */
    public FileDetails(Cursor cursor) {
        // FileRowID may be 'file_row_id' in new cursors
        // In old cursors, handle retrieve using id
        int idRowId = cursor.getColumnIndex("file_row_id");
        if (idRowId != -1){
            fileRowId = cursor.getLong(idRowId);
        }else {
            fileRowId = cursor.getLong(cursor.getColumnIndex("_id"));
        }

        // Read with getInt, so the value is narrowed to int before being stored in the long field.
        relatedMessageRowId = cursor.getInt(cursor.getColumnIndex("relatedMessageRowID"));
        preview = cursor.getString(cursor.getColumnIndex("preview"));
        fileType = cursor.getString(cursor.getColumnIndex("fileType"));
        localUrl = cursor.getString(cursor.getColumnIndex("localUrl"));
        // The stored number indexes LoadStatus.values(), so a value outside the enum's range
        // throws ArrayIndexOutOfBoundsException.
        loadStatus = FilesTable.LoadStatus
                .values()[cursor.getInt(cursor.getColumnIndex("loadStatus"))];
        swiftPath = cursor.getString(cursor.getColumnIndex("swiftPath"));

    }

    /**
     * Returns null for a null cursor, or when the projection has no relatedMessageRowID column,
     * which marks a row without file data.
     */
    public static FileDetails fromCursor(Cursor cursor) {
        if (cursor == null) {
            return  null;
        }
        else {
            // if the projection does not contain the file information
            // return null
            int index = cursor.getColumnIndex("relatedMessageRowID");
            if (index == -1){
                return null;
            }
        }

        return new FileDetails(cursor);
    }

    /**
     * At most one image flag is set, and the full image wins. A non-empty localUrl sets
     * EXTRA_FULL_IMAGE_EXISTS, otherwise a non-empty preview sets EXTRA_PREVIEW_IMAGE_EXISTS, and
     * with both empty neither flag is set.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_PREVIEW", preview);
        bundle.putString("EXTRA_LOCAL_URL", localUrl);
        bundle.putLong("EXTRA_FILE_ROW_ID", fileRowId);
        if (!TextUtils.isEmpty(localUrl)) {
            bundle.putBoolean("EXTRA_FULL_IMAGE_EXISTS", true);
        }
        else if (!TextUtils.isEmpty(preview)) {
            bundle.putBoolean("EXTRA_PREVIEW_IMAGE_EXISTS", true);
        }
        bundle.putInt("EXTRA_LOAD_STATUS", loadStatus.ordinal());
        return bundle;

    }

    public long getFileRowId() {
        return fileRowId;
    }

    public String getFileType() {
        return fileType;
    }

    public FilesTable.LoadStatus getLoadStatus() {
        return loadStatus;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getPreview() {
        return preview;
    }

    public long getRelatedMessageRowId() {
        return relatedMessageRowId;
    }

    public String getSwiftPath() {
        return swiftPath;
    }

    /** Where the file is in the file storage: its path there. */
    public String getFileUrl() {
        return swiftPath;
    }

    /** The length in ms of the audio in the local file; -1 without a local file or when it can't be read. */
    public long getDuration() {
        if (TextUtils.isEmpty(localUrl)) {
            return -1;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // NumberFormatException from parseLong is a RuntimeException, so a duration that is
            // not numeric also yields -1. For example, "12345" gives 12345.
            retriever.setDataSource(localUrl);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? -1 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
                // Nothing is left open.
            }
        }
    }

    @Override
    public boolean equals(Object object) {
        if(this == object){
            return true;
        }

        if(object == null || getClass() != object.getClass()) {
            return false;
        }

        FileDetails dataObject = (FileDetails) object;

        return (
                fileRowId == dataObject.fileRowId
                        && relatedMessageRowId == dataObject.relatedMessageRowId
                        && Objects.equals(preview, dataObject.preview)
                        && Objects.equals(swiftPath, dataObject.swiftPath)
                        && Objects.equals(fileType, dataObject.fileType)
                        && Objects.equals(localUrl, dataObject.localUrl)
                        && loadStatus == dataObject.loadStatus);
    }

    @Override
    public int hashCode() {

        return Objects.hash(
                fileRowId,
                preview,
                swiftPath,
                fileType,
                localUrl,
                relatedMessageRowId,
                loadStatus
        );
    }

    /**
     * A null update changes nothing and returns an empty bundle. The row id and load status are
     * put in the bundle only when they change. Preview and localUrl are always put, with their
     * current values. swiftPath is updated with no extra, and fileType is never taken from the
     * update; it is only put when non-null.
     */
    public Bundle applyUpdate(FileDetails update) {
        Bundle result = new Bundle();
        if (update != null) {

            if (fileRowId != update.getFileRowId()) {
                fileRowId = update.getFileRowId();
                result.putLong("EXTRA_FILE_ROW_ID", fileRowId);
            }

            boolean isChanged = false;
            if (!TextUtils.equals(preview, update.getPreview())) {
                preview = update.getPreview();
                isChanged = true;
            }
            result.putString("EXTRA_PREVIEW", preview);

            if (!TextUtils.equals(localUrl, update.getLocalUrl())) {
                localUrl = update.getLocalUrl();
                isChanged = true;
            }
            result.putString("EXTRA_LOCAL_URL", localUrl);


            if (loadStatus != update.getLoadStatus()) {
                loadStatus = update.getLoadStatus();
                result.putInt("EXTRA_LOAD_STATUS", loadStatus.ordinal());
            }

            if (!TextUtils.equals(swiftPath, update.getSwiftPath())) {
                swiftPath = update.getSwiftPath();
            }

            if (fileType != null) {
                result.putString("EXTRA_FILE_TYPE", fileType);
            }

            // Preview is always put above, so the bundle is never empty here. The image flag is
            // therefore added only when neither preview nor localUrl changed. For example, an
            // update that changes just loadStatus gets the flag, but one that fills in localUrl
            // does not.
            if (!result.isEmpty() && !isChanged) {
                if  (!TextUtils.isEmpty(localUrl)) {
                    result.putBoolean("EXTRA_FULL_IMAGE_EXISTS", true);
                }
                else if (!TextUtils.isEmpty(preview)) {
                    result.putBoolean("EXTRA_PREVIEW_IMAGE_EXISTS", true);
                }

            }

        }
        return result;
    }
}
