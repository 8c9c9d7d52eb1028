package com.evdedex.infra.utils;

/**
 * A link's preview: the page's title, description, site name and image as its HTML names them,
 * keyed by the link (its url) as the message text holds it. The page's text stays as fetched.
 */
public class LinkPreview {

    private final String url;
    private final String originalText;
    private final String title;
    private final String description;
    private final String siteName;
    private final String imageUrl;
    /**
     * Starts true; only setPreviewable turns it false.
     */
    private boolean previewable = true;

    /**
     * Only previewable changes after construction. The fetcher and parser pass "" instead of null
     * for missing parts, and url is "" when the text held no link.
     */
    public LinkPreview(String url, String originalText, String title, String description, String siteName, String imageUrl) {
        this.url = url;
        this.originalText = originalText;
        this.title = title;
        this.description = description;
        this.siteName = siteName;
        this.imageUrl = imageUrl;
    }

    /**
     * The key LinkPreviewCache stores this preview under.
     */
    public String getUrl() {
        return url;
    }

    /** The page's text as fetched; empty when nothing came. */
    public String getOriginalText() {
        return originalText;
    }

    public String getTitle() {
        // "" when the page names none; never null from the parser or fetcher.
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSiteName() {
        return siteName;
    }

    /** As the page names it: may be relative to the page. */
    public String getImageUrl() {
        // The URL may be relative to the page, so it must be resolved against getUrl() before
        // loading.
        return imageUrl;
    }

    /** False once a bubble found too little in it to show a preview card. */
    public boolean isPreviewable() {
        return previewable;
    }

    public void setPreviewable(boolean previewable) {
        this.previewable = previewable;
    }
}
