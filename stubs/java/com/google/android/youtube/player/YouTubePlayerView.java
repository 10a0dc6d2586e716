package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Stand-in for the YouTube player API's YouTubePlayerView, which is not served. initialize()
 * answers on the main thread with a YouTubePlayer that shows the video's thumbnail image in this
 * view; it fails only while the CDN host is unknown (the SDK has not started). The developer key
 * is not checked.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    final ImageView screen;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        screen = new ImageView(context);
        screen.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (YouTubeThumbnailLoader.cdnHost() == null) {
                    listener.onInitializationFailure(YouTubePlayerView.this, YouTubeInitializationResult.INTERNAL_ERROR);
                } else {
                    listener.onInitializationSuccess(YouTubePlayerView.this, new YouTubePlayer(YouTubePlayerView.this), false);
                }
            }
        });
    }
}
