package com.google.android.youtube.player;

import android.text.TextUtils;

import com.bridenia.core.Bridenia;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

/**
 * Stand-in for the YouTube player API's YouTubeThumbnailLoader, which is not served. setVideo
 * shows the video's thumbnail image, http://{CDN host}/youtube/{video id}/hqdefault.jpg, in its
 * view through Glide; the CDN host is the publisher config's, as the app uses for its images, so
 * the stand-in content server answers it. A released loader refuses further use, throwing
 * IllegalStateException.
 */
public class YouTubeThumbnailLoader {

    public interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, String videoId);
    }

    private final YouTubeThumbnailView view;
    private OnThumbnailLoadedListener listener;
    private String thumbnailUrl;
    private boolean released;

    YouTubeThumbnailLoader(YouTubeThumbnailView view) {
        this.view = view;
    }

    /**
     * The publisher config's CDN host, or null before the SDK has one.
     */
    static String cdnHost() {
        if (Bridenia.status() != Bridenia.CONNECTED || Bridenia.publisherConfig() == null) {
            return null;
        }
        String host = Bridenia.publisherConfig().cdnHost();
        return TextUtils.isEmpty(host) ? null : host;
    }

    /**
     * The stand-in CDN's thumbnail image URL of a video, or null before the SDK has a CDN host.
     */
    static String urlOf(String videoId) {
        String host = cdnHost();
        return host == null ? null : "http://" + host + "/youtube/" + videoId + "/hqdefault.jpg";
    }

    public void setVideo(final String videoId) {
        checkNotReleased();
        thumbnailUrl = urlOf(videoId);
        if (thumbnailUrl == null) {
            if (listener != null) {
                listener.onThumbnailError(view, videoId);
            }
            return;
        }
        Glide.with(view.getContext()).load(thumbnailUrl).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                if (listener != null && !released) {
                    listener.onThumbnailError(view, videoId);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                if (listener != null && !released) {
                    listener.onThumbnailLoaded(view, videoId);
                }
                return false;
            }
        }).into(new SimpleTarget<GlideDrawable>() {
            // Not into(view): a ViewTarget keeps its request on the view's tag, which the app
            // uses for the video id, as the real thumbnail view lets it.
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                view.setImageDrawable(resource);
            }
        });
    }

    public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
        checkNotReleased();
        this.listener = listener;
    }

    public void release() {
        checkNotReleased();
        released = true;
        listener = null;
    }

    /**
     * The stand-in's own: the URL of the thumbnail last asked for, so a run can see what is shown.
     */
    public String thumbnailUrl() {
        return thumbnailUrl;
    }

    private void checkNotReleased() {
        if (released) {
            throw new IllegalStateException("This YouTubeThumbnailLoader has been released");
        }
    }
}
