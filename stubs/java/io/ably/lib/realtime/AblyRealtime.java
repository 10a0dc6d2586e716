package io.ably.lib.realtime;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import io.ably.lib.types.AblyException;
import io.ably.lib.types.ClientOptions;
import io.ably.lib.types.ErrorInfo;
import stubs.ContentServer;

/**
 * Stand-in for the realtime client (io.ably.lib). The served client (io.ably:ably-java) connects
 * to the hosted service unless its client options name another host, and the app names none, so
 * it can't be pointed at this machine. This one does real publish and
 * subscribe through the stand-in server on this machine (stubs/RealtimeHub on the content
 * stand-in, over HTTP long-poll), so what one client publishes on a channel reaches every client
 * attached to it, itself included. The server's address is the system property "realtime.url"
 * (default http://localhost:8480/, the content stand-in's default port). The client connects as
 * soon as it is made; state changes, messages and publish results are told on the client's own
 * event thread, one at a time.
 */
public class AblyRealtime {

    public final Connection connection;
    public final Channels channels;

    final Http http;
    final ScheduledExecutorService events;
    final String key;
    private final int logLevel;

    public AblyRealtime(ClientOptions options) throws AblyException {
        if (options == null) {
            throw new AblyException(new ErrorInfo("No client options given", 400));
        }
        key = options.key == null ? "" : options.key;
        logLevel = options.logLevel == 0 ? Log.WARN : options.logLevel;
        http = new Http(System.getProperty("realtime.url", "http://localhost:" + ContentServer.DEFAULT_PORT + "/"));
        events = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "realtime-events");
            thread.setDaemon(true);
            return thread;
        });
        channels = new Channels(this);
        connection = new Connection(this);
        connection.connect();
    }

    void log(int priority, String message) {
        if (priority >= logLevel) {
            Log.println(priority, "Realtime", message);
        }
    }

    /**
     * The client's channels by name.
     */
    public static class Channels {

        private final AblyRealtime client;
        private final Map<String, Channel> byName = new LinkedHashMap<>();

        Channels(AblyRealtime client) {
            this.client = client;
        }

        /**
         * The channel of that name, made on first use.
         */
        public synchronized Channel get(String name) {
            Channel channel = byName.get(name);
            if (channel == null) {
                channel = new Channel(client, name);
                byName.put(name, channel);
            }
            return channel;
        }

        synchronized List<Channel> all() {
            return new ArrayList<>(byName.values());
        }
    }
}
