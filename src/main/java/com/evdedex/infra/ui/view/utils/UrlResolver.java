package com.evdedex.infra.ui.view.utils;

/**
 * Resolves relative URLs to absolute ones
 */
public class UrlResolver {

    public static String resolveUrl(String domain, String relativeUrl) {
        String resolvedUrl = relativeUrl;
        // A null domain, or a URL already starting with "http" (which includes "https"), is
        // returned unchanged. relativeUrl must be non-null.
        if (domain != null && !relativeUrl.startsWith("http")) {
            String divideSymbol = "";
            if (!relativeUrl.startsWith("/")) {
                divideSymbol = "/";
            }
            String domainNormalized;

            //cut off from the first "/" after the scheme, domainNormalized contains domain name, e.g. "https://www.host.example"
            if (domain.indexOf("/", 8) > -1) {
                domainNormalized = domain.substring(0, domain.indexOf("/", 8));
            } else {
                domainNormalized = domain;
            }

            resolvedUrl = domainNormalized + divideSymbol + relativeUrl;
        }

        return resolvedUrl;
    }
}
