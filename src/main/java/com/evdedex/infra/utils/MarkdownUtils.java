package com.evdedex.infra.utils;

import java.util.regex.Pattern;

/** Recognises markdown in message text. */
public final class MarkdownUtils {
    /**
     * Lazy and DOTALL, so a block can span lines and ends at the first #/md#.
     */
    private static final Pattern LINK = Pattern.compile("#md#.*?#/md#", Pattern.DOTALL);

    private MarkdownUtils() {
    }

    /** Whether the text holds a markdown link block: #md#...#/md#. */
    public static boolean containsMarkdownLink(String text) {
        return text != null && LINK.matcher(text).find();
    }
}
