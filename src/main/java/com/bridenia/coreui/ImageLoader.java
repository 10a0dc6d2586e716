package com.bridenia.coreui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bridenia.core.Bridenia;
import com.bridenia.core.data.PublisherConfig;
import com.bridenia.core.story.ImageMeta;
import com.bridenia.core.story.Story;
import com.bridenia.core.story.StoryElement;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import java.util.Locale;

/**
 * Fluent builder of CDN image URLs and of the Glide requests that load them. A story's hero image
 * or an element's image is asked for by its key on the publisher's CDN host, as
 * "http://host/key?w=..&h=..", with the quality and, when asked, the image's focal point as
 * further parameters; a full url (an author's avatar) is used as given with the same parameters.
 * Holders keep one loader and reconfigure it before each load, so every setting stays until
 * changed.
 */
public class ImageLoader {

    private int width;
    private int height;
    private boolean useFocalPoints;
    private boolean enableIndicator = true;
    private boolean autoQuality;
    private float quality = -1;

    private String key;
    private String url;
    private ImageMeta imageMeta;

    ImageLoader() {
    }

    public static ImageLoader create() {
        return new ImageLoader();
    }

    /**
     * Width asked of the CDN in pixels; 0 or less leaves it out.
     */
    public ImageLoader width(int width) {
        this.width = width;
        return this;
    }

    /**
     * Height asked of the CDN in pixels; 0 or less leaves it out.
     */
    public ImageLoader height(int height) {
        this.height = height;
        return this;
    }

    /**
     * Asks the CDN to crop around the image's focus point, when its metadata has one.
     */
    public ImageLoader useFocalPoints(boolean useFocalPoints) {
        this.useFocalPoints = useFocalPoints;
        return this;
    }

    /**
     * Whether a grey box stands in for the image while it loads or when it fails. A placeholder
     * set on the Glide request replaces it.
     */
    public ImageLoader enableIndicator(boolean enableIndicator) {
        this.enableIndicator = enableIndicator;
        return this;
    }

    /**
     * Leaves the quality to the CDN, which compresses as suits the image.
     */
    public ImageLoader autoQuality() {
        this.autoQuality = true;
        this.quality = -1;
        return this;
    }

    /**
     * Quality from 0 to 1, asked of the CDN as a percentage.
     */
    public ImageLoader quality(float quality) {
        this.quality = Math.max(0f, Math.min(1f, quality));
        this.autoQuality = false;
        return this;
    }

    public ImageLoader using(Story story) {
        return source(story.heroImageS3Key(), null, story.heroImageMeta());
    }

    public ImageLoader using(StoryElement element) {
        return source(element.imageS3Key(), null, element.imageMeta());
    }

    /**
     * A full url, or a key on the CDN when it has no scheme.
     */
    public ImageLoader using(String url) {
        boolean full = url != null && Uri.parse(url).getScheme() != null;
        return full ? source(null, url, null) : source(url, null, null);
    }

    private ImageLoader source(String key, String url, ImageMeta imageMeta) {
        this.key = key;
        this.url = url;
        this.imageMeta = imageMeta;
        return this;
    }

    /**
     * The image's url with its parameters, or null when there is no image (Glide then shows the
     * request's fallback) or no CDN is known yet.
     */
    public String url() {
        String base;
        if (!TextUtils.isEmpty(url)) {
            base = url;
        } else if (!TextUtils.isEmpty(key)) {
            String cdn = cdnPrefix();
            if (cdn == null) {
                return null;
            }
            base = cdn + Uri.encode(key, "/");
        } else {
            return null;
        }

        StringBuilder query = new StringBuilder();
        if (width > 0) {
            parameter(query, "w", String.valueOf(width));
        }
        if (height > 0) {
            parameter(query, "h", String.valueOf(height));
        }
        if (quality >= 0) {
            parameter(query, "q", String.valueOf(Math.round(quality * 100)));
        } else if (autoQuality) {
            parameter(query, "auto", "compress");
        }
        int[] focusPoint = imageMeta == null ? null : imageMeta.focusPoint();
        if (useFocalPoints && focusPoint != null && focusPoint.length == 2
                && imageMeta.width() > 0 && imageMeta.height() > 0) {
            parameter(query, "crop", "focalpoint");
            parameter(query, "fp-x", fraction(focusPoint[0], imageMeta.width()));
            parameter(query, "fp-y", fraction(focusPoint[1], imageMeta.height()));
        }
        if (query.length() == 0) {
            return base;
        }
        return base + (base.contains("?") ? "&" : "?") + query;
    }

    /**
     * A Glide request for url(), for the caller to finish with its placeholder, scaling and into().
     */
    public DrawableRequestBuilder<String> glide(ImageView imageView) {
        DrawableRequestBuilder<String> request = Glide.with(imageView.getContext()).load(url());
        if (enableIndicator) {
            // A drawable of its own for each request, as a drawable is drawn by one view at a time.
            request = request.placeholder(new ColorDrawable(Color.LTGRAY)).error(new ColorDrawable(Color.LTGRAY));
        }
        return request;
    }

    /**
     * "http://" and the CDN host with a slash, as the app builds CDN urls, or the config's CDN url
     * when it gives no host.
     */
    private static String cdnPrefix() {
        PublisherConfig config = Bridenia.publisherConfig();
        if (config != null && !TextUtils.isEmpty(config.cdnHost())) {
            return "http://" + config.cdnHost() + "/";
        }
        if (config != null && !TextUtils.isEmpty(config.cdnName())) {
            return config.cdnName().endsWith("/") ? config.cdnName() : config.cdnName() + "/";
        }
        return null;
    }

    private static void parameter(StringBuilder query, String name, String value) {
        if (query.length() > 0) {
            query.append('&');
        }
        query.append(name).append('=').append(value);
    }

    private static String fraction(int position, int size) {
        return String.format(Locale.US, "%.3f", Math.max(0f, Math.min(1f, position / (float) size)));
    }
}
