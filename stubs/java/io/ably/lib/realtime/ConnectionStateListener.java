package io.ably.lib.realtime;

import io.ably.lib.types.ErrorInfo;

/**
 * Stand-in for the realtime client's ConnectionStateListener (io.ably.lib), which is not
 * served: told of each state change on the client's event thread.
 */
public interface ConnectionStateListener {

    void onConnectionStateChanged(ConnectionStateChange change);

    class ConnectionStateChange {

        public final ConnectionState previous;
        public final ConnectionState current;
        /** Why, for disconnected, suspended and failed; else null. */
        public final ErrorInfo reason;

        ConnectionStateChange(ConnectionState previous, ConnectionState current, ErrorInfo reason) {
            this.previous = previous;
            this.current = current;
            this.reason = reason;
        }
    }
}
