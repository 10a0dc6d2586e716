package com.google.android.youtube.player;

import com.bumptech.glide.Glide;

/**
 * Stand-in for the YouTube player API's YouTubePlayer, which is not served (nor is the YouTube
 * service that plays videos): what YoutubePlayerActivity needs to play a video id. loadVideo shows
 * the video's thumbnail image from the stand-in CDN in the player view and counts as playing.
 */
public class YouTubePlayer {

    public interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    private final YouTubePlayerView view;
    private volatile boolean playing;

    YouTubePlayer(YouTubePlayerView view) {
        this.view = view;
    }

    public void loadVideo(String videoId) {
        Glide.with(view.getContext()).load(YouTubeThumbnailLoader.urlOf(videoId)).into(view.screen);
        playing = true;
    }

    public boolean isPlaying() {
        return playing;
    }
}
