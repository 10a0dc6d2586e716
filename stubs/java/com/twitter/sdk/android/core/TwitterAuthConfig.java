package com.twitter.sdk.android.core;

/**
 * Stand-in for the Twitter kit's TwitterAuthConfig, which is not served: the consumer key and
 * secret the app starts the kit with.
 */
public class TwitterAuthConfig {

    private final String consumerKey;
    private final String consumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
