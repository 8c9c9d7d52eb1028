/*
 * Groups lower-case file extensions by kind: images, audio and documents.
 */
package com.evdedex.messaging.background.filesharing;

import java.util.Arrays;
import java.util.List;

public class FileExtensions {

    public static String[] imageExtensions = new String[]{"jpg", "jpeg", "png", "gif"};
    public static String[] audioExtensions = new String[]{"m4a", "acc", "mp3"};
    public static String[] documentExtensions = new String[]{"docx", "pdf", "xlsx", "pptx"};

    public static List<String> getDocumentExtensions() {
        // Arrays.asList gives a fixed-size list backed by the public array, so setting an element
        // on the list also changes the array.
        return Arrays.asList(documentExtensions);
    }

    public static List<String> getImageExtensions() {
        return Arrays.asList(imageExtensions);
    }

    public static List<String> getAudioExtensions() {
        return Arrays.asList(audioExtensions);
    }
}
