package com.evdedex.infra.utils;

/** A link's preview under the names the agent's bubble reads it by. */
public class LinkPreviewData extends LinkPreview {

    /**
     * content becomes the preview's original text.
     */
    public LinkPreviewData(String url, String content, String title, String description, String siteName, String imageUrl) {
        super(url, content, title, description, siteName, imageUrl);
    }

    public String getOriginalUrl() {
        return getUrl();
    }

    public String getContent() {
        return getOriginalText();
    }

    /**
     * Reads the same flag as isPreviewable, so setting either one changes both.
     */
    public boolean isParsed() {
        return isPreviewable();
    }

    public void setParsed(boolean parsed) {
        setPreviewable(parsed);
    }
}
