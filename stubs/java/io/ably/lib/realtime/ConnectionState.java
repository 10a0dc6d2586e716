package io.ably.lib.realtime;

/**
 * Stand-in for the realtime client's ConnectionState (io.ably.lib): the
 * states a Connection goes through (see Connection).
 */
public enum ConnectionState {
    initialized, connecting, connected, disconnected, suspended, closing, closed, failed
}
