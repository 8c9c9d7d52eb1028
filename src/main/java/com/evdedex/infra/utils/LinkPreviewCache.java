package com.evdedex.infra.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The previews fetched so far, by link, so that a bubble bound again shows its preview without fetching. */
public final class LinkPreviewCache {

    private static final LinkPreviewCache INSTANCE = new LinkPreviewCache();

    /**
     * A concurrent map needs no lock across threads. It rejects null keys and values.
     */
    private final Map<String, LinkPreviewData> previews = new ConcurrentHashMap<>();

    private LinkPreviewCache() {
    }

    public static LinkPreviewCache getInstance() {
        return INSTANCE;
    }

    /** The preview of this link, or null. */
    public LinkPreviewData get(String url) {
        // A null url gives null instead of throwing.
        return url == null ? null : previews.get(url);
    }

    /** Keeps a preview that the fetcher or parser gave (each gives a LinkPreviewData). */
    public void put(LinkPreview preview) {
        // Only a LinkPreviewData may be passed, since the cast throws for a plain LinkPreview. A
        // later preview for the same url replaces the earlier one.
        previews.put(preview.getUrl(), (LinkPreviewData) preview);
    }
}
