package com.bridenia.sakshipost.Widgets.easyVideoPlayer;

/**
 * Kept apart from EasyVideoCallback, so a listener can take progress updates alone.
 */
public interface EasyVideoProgressCallback {

    /**
     * A callback for updating video progress information while playing.
     *
     * @param currentTime The current time elapsed in the video.
     * @param totalTime   The max time of the video.
     */
    void onVideoProgressUpdate(int currentTime, int totalTime);

}
