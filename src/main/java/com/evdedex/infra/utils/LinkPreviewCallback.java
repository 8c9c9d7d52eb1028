package com.evdedex.infra.utils;

/**
 * What a link preview's fetch tells, on the main thread: {@link LinkPreviewParser} calls
 * onPreParse, onParsed and onPostParse, {@link LinkPreviewFetcher} onFetchStarted, onPreviewResult
 * and onFetchFinished; a callback overrides those of the one it is given to. The flag is true when
 * the page could not be fetched (the preview then holds only the link).
 */
public interface LinkPreviewCallback {

    /**
     * Every method has an empty default, so a callback overrides only the ones it needs. Start
     * comes first, then the result, then finish.
     */
    default void onPreParse() {
    }

    default void onParsed(LinkPreviewData parsedContent, boolean failed) {
    }

    default void onPostParse() {
    }

    default void onFetchStarted() {
    }

    default void onPreviewResult(LinkPreview preview, boolean failed) {
    }

    default void onFetchFinished() {
    }
}
