package io.prilazo.lib.realtime;

/**
 * Stand-in for the realtime client's ConnectionState (io.prilazo.lib), which is not served: the
 * states a Connection goes through (see Connection).
 */
public enum ConnectionState {
    initialized, connecting, connected, disconnected, suspended, closing, closed, failed
}
