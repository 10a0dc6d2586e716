package com.twitter.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Twitter kit, which is not served. It keeps its auth config; Twitter sign-in is
 * not rebuilt (the app shares to Twitter through intents and web links).
 */
public class Twitter extends Kit {

    private final TwitterAuthConfig authConfig;

    public Twitter(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
    }
}
