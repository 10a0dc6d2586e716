package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube player API's YouTubeInitializationResult, which is not served: why a
 * view could not be initialized. The stand-in fails only while the CDN host is unknown (the SDK
 * has not started), which it reports as INTERNAL_ERROR.
 */
public enum YouTubeInitializationResult {
    INTERNAL_ERROR
}
