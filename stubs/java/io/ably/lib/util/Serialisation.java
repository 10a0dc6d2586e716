package io.ably.lib.util;

import com.google.gson.Gson;

/**
 * Stand-in for the realtime client's Serialisation (io.ably.lib): the Gson
 * the client encodes message data with, which the app also uses to read poll results.
 */
public class Serialisation {

    public static final Gson gson = new Gson();
}
