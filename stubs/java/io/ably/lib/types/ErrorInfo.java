package io.ably.lib.types;

/**
 * Stand-in for the realtime client's ErrorInfo (io.ably.lib): why a
 * connection, attach or publish failed, with the HTTP status the stand-in server answered (0 when
 * it could not be reached).
 */
public class ErrorInfo {

    public final String message;
    public final int statusCode;

    public ErrorInfo(String message, int statusCode) {
        this.message = message;
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "ErrorInfo{message=" + message + ", statusCode=" + statusCode + "}";
    }
}
