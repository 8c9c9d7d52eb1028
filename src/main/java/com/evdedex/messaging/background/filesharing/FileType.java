package com.evdedex.messaging.background.filesharing;

import java.util.Locale;

/** The kinds of file a message can carry, by file extension. */
public enum FileType {
    JPG("jpg"), JPEG("jpeg"), PNG("png"), GIF("gif"),
    PDF("pdf"), DOCX("docx"), XLSX("xlsx"), PPTX("pptx"),
    VOICE("m4a");

    private final String extension;

    FileType(String extension) {
        this.extension = extension;
    }

    public String getExtension() {
        return extension;
    }

    /** The type of an extension (without the dot), or null for one not listed. */
    public static FileType fromExtension(String extension) {
        for (FileType type : values()) {
            // Locale.ROOT keeps the lowering locale-free; in a Turkish locale "GIF" would lower to
            // a dotless i and match nothing. A null extension throws here.
            if (type.extension.equals(extension.toLowerCase(Locale.ROOT))) {
                return type;
            }
        }
        return null;
    }

    /** The type of a file name, by its extension; null without a known one. */
    public static FileType fromString(String fileName) {
        // Only the last dot counts: "a.tar.PNG" gives PNG, "photo." gives an empty extension and
        // so null.
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? null : fromExtension(fileName.substring(dot + 1));
    }
}
