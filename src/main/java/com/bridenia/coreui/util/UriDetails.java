package com.bridenia.coreui.util;

import android.net.Uri;

/**
 * What a link points at, as URIValidator classified it: a page of the publisher's own site (its
 * home, a section, a tag or a story, with the section's, tag's or story's slug) or anything else.
 */
public class UriDetails {

    public static final int TYPE_EXTERNAL = 0;
    public static final int TYPE_HOME = 1;
    public static final int TYPE_SECTION = 2;
    public static final int TYPE_TAG = 3;
    public static final int TYPE_STORY = 4;

    private final Uri uri;
    private final int type;
    private final String slug;

    UriDetails(Uri uri, int type, String slug) {
        this.uri = uri;
        this.type = type;
        this.slug = slug;
    }

    public Uri getUri() {
        return uri;
    }

    public int getType() {
        return type;
    }

    /**
     * The section's, tag's or story's slug; null for the home page and external links.
     */
    public String getSlug() {
        return slug;
    }

    public boolean isInternal() {
        return type != TYPE_EXTERNAL;
    }

    @Override
    public String toString() {
        return "UriDetails{" + "uri=" + uri + ", type=" + type + ", slug='" + slug + '\'' + '}';
    }
}
