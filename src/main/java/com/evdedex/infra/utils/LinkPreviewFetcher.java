package com.evdedex.infra.utils;

import android.util.Patterns;

import com.evdedex.infra.InfraComponents;
import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.network.http.HttpClient;
import com.evdedex.infra.network.http.request.GetRequest;
import com.evdedex.infra.otel.TraceType;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Fetches the page a message's link names over the SDK's HTTP client and gives its preview
 * ({@link LinkPreviewParser} reads the page) to the callback on the main thread.
 */
public class LinkPreviewFetcher {

    /** What a fetch gives: the preview, and true when the page could not be fetched. */
    interface Result {
        void accept(LinkPreviewData preview, boolean failed);
    }

    public void fetch(LinkPreviewCallback callback, String message) {
        // Runs on the caller's thread before any network work.
        callback.onFetchStarted();
        // onFetchFinished always follows onPreviewResult, whether the fetch succeeded or failed.
        load(extractUrl(message), (preview, failed) -> {
            callback.onPreviewResult(preview, failed);
            callback.onFetchFinished();
        });
    }

    /** The first web link in the text (http:// added when it names no scheme), or null. */
    public static String extractUrl(String text) {
        // The text must not be null, since Matcher creation throws on null. WEB_URL also matches
        // bare host names.
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        if (!matcher.find()) {
            return null;
        }
        String url = matcher.group();
        return url.toLowerCase(Locale.ROOT).matches("^[a-z][a-z0-9+.-]*://.*") ? url : "http://" + url;
    }

    static void load(String url, Result result) {
        if (url == null) {
            // With no link, the result arrives at once on the caller's thread rather than posted,
            // with an all-empty preview and failed set to true.
            result.accept(new LinkPreviewData("", "", "", "", "", ""), true);
            return;
        }
        GetRequest request = new GetRequest(url, TraceType.HTTP_REQUEST);
        request.setCallback(new TaskCallback<String, Exception>() {
            @Override
            public void onSuccess(String page) {
                // Parsed before posting, so the UI thread only receives the finished preview.
                LinkPreviewData preview = LinkPreviewParser.read(url, page);
                InfraComponents.instance.runOnUiThread(() -> result.accept(preview, false));
            }

            @Override
            public void onError(Exception e) {
                Logger.INSTANCE.warn("LinkPreviewFetcher", "Could not fetch " + url + ": " + e);
                // A failed fetch still keeps the url, so the preview can show the bare link.
                InfraComponents.instance.runOnUiThread(() -> result.accept(new LinkPreviewData(url, "", "", "", "", ""), true));
            }
        });
        HttpClient.execute(request);
    }
}
