package com.bridenia.sakshipost.Widgets.easyVideoPlayer;

import android.net.Uri;

/**
 * Listener for the player's lifecycle, playback, buffering and error events.
 */
public interface EasyVideoCallback {

    /**
     * Triggered when the player is ready.
     * @param player The EasyVideoPlayer object that is ready.
     */
    void onPrepared(EasyVideoPlayer player);


    void onPreparing(EasyVideoPlayer easyVideoPlayer);

    /**
     * Triggered when media playback starts.
     *
     * @param player The EasyVideoPlayer object.
     */
    void onStarted(EasyVideoPlayer player);

    void onPaused(EasyVideoPlayer player);

    /**
     * Triggered when you click the submit button.
     *
     * @param player The EasyVideoPlayer object.
     * @param source The media source.
     */
    void onSubmit(EasyVideoPlayer player, Uri source);


    void onCompletion(EasyVideoPlayer player);


    /**
     * Unlike the other callbacks, this gets no player, so a listener shared by several players
     * cannot tell which one is buffering.
     */
    void onBuffering(int percent);

    void onError(EasyVideoPlayer player, Exception e);

    void onRetry(EasyVideoPlayer player, Uri source);
}
