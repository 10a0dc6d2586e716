package com.bridenia.coreui.util;

import android.net.Uri;
import android.text.TextUtils;

import com.bridenia.core.data.PublisherConfig;

import java.util.List;

/**
 * Tells links into the publisher's site from the rest. A link is the publisher's when it has no
 * host (it is relative to the site) or the site's host, "www." aside. On the site, "/" is the home
 * page, "/topic/x" or "/tag/x" a tag, a single segment that the config knows as a section slug a
 * section, and any other path a story, whose slug is the path.
 */
public class URIValidator {

    private final String host;
    private final PublisherConfig publisherConfig;

    private URIValidator(String host, PublisherConfig publisherConfig) {
        this.host = host;
        this.publisherConfig = publisherConfig;
    }

    public static URIValidator with(String baseUrl, PublisherConfig publisherConfig) {
        return new URIValidator(bareHost(Uri.parse(baseUrl).getHost()), publisherConfig);
    }

    public UriDetails getUrlType(Uri uri) {
        String scheme = uri.getScheme();
        boolean web = scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        boolean sameHost = uri.getHost() == null || TextUtils.equals(host, bareHost(uri.getHost()));
        if (!web || !sameHost) {
            return new UriDetails(uri, UriDetails.TYPE_EXTERNAL, null);
        }

        List<String> segments = uri.getPathSegments();
        if (segments.isEmpty()) {
            return new UriDetails(uri, UriDetails.TYPE_HOME, null);
        }
        String first = segments.get(0);
        if (segments.size() == 2 && ("topic".equals(first) || "tag".equals(first))) {
            return new UriDetails(uri, UriDetails.TYPE_TAG, segments.get(1));
        }
        if (segments.size() == 1 && publisherConfig != null && publisherConfig.isSection(first)) {
            return new UriDetails(uri, UriDetails.TYPE_SECTION, first);
        }
        return new UriDetails(uri, UriDetails.TYPE_STORY, TextUtils.join("/", segments));
    }

    private static String bareHost(String host) {
        if (host == null) {
            return null;
        }
        host = host.toLowerCase();
        return host.startsWith("www.") ? host.substring(4) : host;
    }
}
