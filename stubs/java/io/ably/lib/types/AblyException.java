package io.ably.lib.types;

/**
 * Stand-in for the realtime client's AblyException (io.ably.lib): thrown
 * by a channel call the connection's state does not allow.
 */
public class AblyException extends Exception {

    public final ErrorInfo errorInfo;

    public AblyException(ErrorInfo errorInfo) {
        super(errorInfo.message);
        this.errorInfo = errorInfo;
    }
}
