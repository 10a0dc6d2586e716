package io.ably.lib.realtime;

/**
 * Stand-in for the realtime client's Presence (io.ably.lib). Presence is
 * not rebuilt: the app never enters a channel or subscribes to presence, it only unsubscribes, so
 * there is never a listener to remove.
 */
public class Presence {

    public interface PresenceListener {
    }

    public void unsubscribe(PresenceListener listener) {
    }
}
