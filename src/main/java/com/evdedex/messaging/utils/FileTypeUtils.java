package com.evdedex.messaging.utils;

import com.evdedex.messaging.background.filesharing.FileType;

/** Which file types the conversation shows with their own icon. */
public final class FileTypeUtils {
    private FileTypeUtils() {
    }

    /**
     * Known types are exactly the four document types; any type isDocument rejects is never known.
     */
    public static boolean isKnownFileType(FileType type) {
        return isDocument(type);
    }

    public static boolean isDocument(FileType type) {
        return type == FileType.PDF || type == FileType.DOCX || type == FileType.XLSX || type == FileType.PPTX;
    }
}
