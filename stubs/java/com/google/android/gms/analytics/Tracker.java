package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Analytics' Tracker, which is not served. send() keeps each hit, with the
 * screen name set at that time under "screen"; nothing leaves the device.
 */
public class Tracker {

    private final int configResId;
    private String screenName;
    private final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    Tracker(int configResId) {
        this.configResId = configResId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> kept = new LinkedHashMap<>(hit);
        if (screenName != null) {
            kept.put("screen", screenName);
        }
        hits.add(Collections.unmodifiableMap(kept));
    }

    /**
     * The stand-in's own: the hits sent so far, oldest first.
     */
    public List<Map<String, String>> hits() {
        synchronized (hits) {
            return new ArrayList<>(hits);
        }
    }
}
