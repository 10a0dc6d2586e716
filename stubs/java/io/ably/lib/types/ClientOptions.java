package io.ably.lib.types;

/**
 * Stand-in for the realtime client's ClientOptions (io.ably.lib): the key
 * the client presents (kept, not checked by the stand-in server) and the log level (Android's
 * android.util.Log priorities; 0 means warnings and errors only). The server's address is not an
 * option: the system property "realtime.url" gives it (default http://localhost:8480/, the content
 * stand-in's default port).
 */
public class ClientOptions {

    public String key;
    public int logLevel;
}
