package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the YouTube player API's YouTubeThumbnailView, which is not served (nor is the
 * YouTube service it talks to). initialize() answers on the main thread with a
 * YouTubeThumbnailLoader, which shows a video's thumbnail image through the stand-in CDN: the
 * publisher config's CDN host, as the app builds image URLs.
 */
public class YouTubeThumbnailView extends ImageView {

    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result);
    }

    public YouTubeThumbnailView(Context context) {
        super(context);
    }

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubeThumbnailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The developer key is not checked: there is no YouTube service to check it.
     */
    public void initialize(String developerKey, final OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (YouTubeThumbnailLoader.cdnHost() == null) {
                    listener.onInitializationFailure(YouTubeThumbnailView.this, YouTubeInitializationResult.INTERNAL_ERROR);
                } else {
                    listener.onInitializationSuccess(YouTubeThumbnailView.this, new YouTubeThumbnailLoader(YouTubeThumbnailView.this));
                }
            }
        });
    }
}
