/*
 * Fetches the page that a message's first link names and turns its HTML into a preview using
 * regular expressions rather than a full HTML parser. parse() reports onPreParse, then hands the
 * fetch to LinkPreviewFetcher.load, which calls read() on the fetched page and answers through
 * onParsed and then onPostParse. read() collects each meta tag's name or property together with
 * its content, then picks each field from the first tag that names it.
 */
package com.evdedex.infra.utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a page's preview from its HTML: og:title (else the page's title), og:description (else
 * its description meta tag), og:site_name and og:image.
 */
public class LinkPreviewParser {

    private static final Pattern META = Pattern.compile("<meta\\s[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * Matches name="value" or name='value'; group 2 or group 3 holds the value depending on the
     * quote used, and unquoted values are not matched at all.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w:-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    /** Fetches the page of the message's first link; the callback gets what the page names. */
    public void parse(LinkPreviewCallback callback, String message) {
        callback.onPreParse();
        LinkPreviewFetcher.load(extractUrl(message), (preview, failed) -> {
            callback.onParsed(preview, failed);
            callback.onPostParse();
        });
    }

    public static String extractUrl(String text) {
        return LinkPreviewFetcher.extractUrl(text);
    }

    static LinkPreviewData read(String url, String page) {
        Map<String, String> meta = new HashMap<>();
        Matcher tag = META.matcher(page);
        while (tag.find()) {
            String key = null;
            String content = null;
            Matcher attribute = ATTRIBUTE.matcher(tag.group());
            while (attribute.find()) {
                String name = attribute.group(1).toLowerCase(Locale.ROOT);
                String value = attribute.group(2) != null ? attribute.group(2) : attribute.group(3);
                if (name.equals("property") || name.equals("name")) {
                    key = value.toLowerCase(Locale.ROOT);
                } else if (name.equals("content")) {
                    content = value.trim();
                }
            }
            if (key != null && content != null) {
                // putIfAbsent keeps the first tag for a key, so a later duplicate og:title is
                // ignored; a tag lacking either a name or a content is skipped.
                meta.putIfAbsent(key, content);
            }
        }
        Matcher title = TITLE.matcher(page);
        String pageTitle = title.find() ? title.group(1).trim() : null;
        return new LinkPreviewData(url, page,
                first(meta.get("og:title"), pageTitle),
                first(meta.get("og:description"), meta.get("description")),
                first(meta.get("og:site_name"), null),
                first(meta.get("og:image"), null));
    }

    private static String first(String value, String otherwise) {
        // Falls back to otherwise and then to an empty string, so no field of the preview is null.
        return value != null ? value : otherwise != null ? otherwise : "";
    }
}
