package io.ably.lib.realtime;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import io.ably.lib.types.AblyException;
import io.ably.lib.types.ErrorInfo;
import io.ably.lib.types.Message;

/**
 * Part of the realtime client stand-in: the client's connection to the stand-in server.
 * connecting, then connected once the server has given it an id (its attached channels attached
 * again) and a long-poll for its messages runs; when the server can't be reached or drops it,
 * disconnected and a new try after 5 s, suspended after 4 failed tries in a row (tries every 30 s);
 * failed when the server refuses it; close() goes through closing to closed. connect() tries at
 * once from any state but connecting and connected.
 */
public class Connection {

    static final long DISCONNECTED_RETRY_MS = 5000;
    static final long SUSPENDED_RETRY_MS = 30000;
    static final int SUSPEND_AFTER = 4;
    static final int POLL_WAIT_MS = 20000;

    public volatile ConnectionState state = ConnectionState.initialized;

    private final AblyRealtime client;
    private final List<ConnectionStateListener> listeners = new CopyOnWriteArrayList<>();
    /** The server's id for this connection while connected; written on the event thread only. */
    private volatile String id;
    private int failures;
    private ScheduledFuture<?> retry;

    Connection(AblyRealtime client) {
        this.client = client;
    }

    public void on(ConnectionStateListener listener) {
        listeners.add(listener);
    }

    public void connect() {
        client.events.execute(this::open);
    }

    public void close() {
        client.events.execute(this::shut);
    }

    /**
     * Throws when the state allows no channel operation (failed, suspended, closing, closed).
     */
    void checkUsable(String operation) throws AblyException {
        ConnectionState now = state;
        if (now == ConnectionState.failed || now == ConnectionState.suspended
                || now == ConnectionState.closing || now == ConnectionState.closed) {
            throw new AblyException(new ErrorInfo("Cannot " + operation + " while the connection is " + now, 400));
        }
    }

    private void open() {
        if (state == ConnectionState.connecting || state == ConnectionState.connected) {
            return;
        }
        cancelRetry();
        change(ConnectionState.connecting, null);
        String newId;
        try {
            JsonObject hello = new JsonObject();
            hello.addProperty("key", client.key);
            newId = client.http.call("POST", "connect", hello, 10000).get("id").getAsString();
            for (Channel channel : client.channels.all()) {
                if (channel.attached) {
                    client.http.call("POST", "attach", null, 10000, "connection", newId, "channel", channel.name);
                }
            }
        } catch (Http.Refused refused) {
            if (refused.status >= 500) {
                lost(new ErrorInfo("The realtime server failed: " + refused.getMessage(), refused.status));
            } else {
                change(ConnectionState.failed, new ErrorInfo("The realtime server refused the connection", refused.status));
            }
            return;
        } catch (IOException | RuntimeException e) {
            lost(new ErrorInfo("The realtime server could not be reached: " + e, 0));
            return;
        }
        id = newId;
        failures = 0;
        poll(newId);
        change(ConnectionState.connected, null);
    }

    private void lost(ErrorInfo reason) {
        id = null;
        failures++;
        boolean suspend = failures >= SUSPEND_AFTER;
        change(suspend ? ConnectionState.suspended : ConnectionState.disconnected, reason);
        retry = client.events.schedule(this::open, suspend ? SUSPENDED_RETRY_MS : DISCONNECTED_RETRY_MS, TimeUnit.MILLISECONDS);
    }

    private void shut() {
        cancelRetry();
        if (state == ConnectionState.closed) {
            return;
        }
        change(ConnectionState.closing, null);
        String old = id;
        id = null;
        if (old != null) {
            try {
                client.http.call("POST", "close", null, 10000, "connection", old);
            } catch (IOException e) {
                client.log(Log.WARN, "close: " + e);
            }
        }
        change(ConnectionState.closed, null);
    }

    /**
     * On the event thread: tells the server a channel is attached, if connected (else that is done
     * on connecting).
     */
    void sendAttach(Channel channel) {
        String current = id;
        if (state != ConnectionState.connected || current == null) {
            return;
        }
        try {
            client.http.call("POST", "attach", null, 10000, "connection", current, "channel", channel.name);
        } catch (IOException e) {
            lost(new ErrorInfo("Attaching " + channel.name + " failed: " + e, e instanceof Http.Refused ? ((Http.Refused) e).status : 0));
        }
    }

    private void cancelRetry() {
        if (retry != null) {
            retry.cancel(false);
            retry = null;
        }
    }

    private void change(ConnectionState next, ErrorInfo reason) {
        ConnectionState previous = state;
        state = next;
        client.log(reason == null ? Log.DEBUG : Log.WARN, "connection " + previous + " -> " + next + (reason == null ? "" : ": " + reason));
        ConnectionStateListener.ConnectionStateChange change = new ConnectionStateListener.ConnectionStateChange(previous, next, reason);
        for (ConnectionStateListener listener : listeners) {
            try {
                listener.onConnectionStateChanged(change);
            } catch (RuntimeException e) {
                client.log(Log.ERROR, "connection listener threw " + e);
            }
        }
    }

    /**
     * Long-polls the server for this connection's messages until the connection changes, handing
     * each to its channel on the event thread.
     */
    private void poll(final String connectionId) {
        Thread poller = new Thread(() -> {
            while (connectionId.equals(id)) {
                JsonObject reply;
                try {
                    reply = client.http.call("GET", "poll", null, POLL_WAIT_MS + 10000,
                            "connection", connectionId, "wait", String.valueOf(POLL_WAIT_MS));
                } catch (IOException e) {
                    final ErrorInfo reason = new ErrorInfo("Lost the realtime server: " + e, e instanceof Http.Refused ? ((Http.Refused) e).status : 0);
                    client.events.execute(() -> {
                        if (connectionId.equals(id)) {
                            lost(reason);
                        }
                    });
                    return;
                }
                for (JsonElement element : reply.getAsJsonArray("messages")) {
                    JsonObject received = element.getAsJsonObject();
                    final Channel channel = client.channels.get(received.get("channel").getAsString());
                    JsonElement name = received.get("name");
                    final Message message = new Message(name == null || name.isJsonNull() ? null : name.getAsString(),
                            Channel.decode(received.get("data")));
                    client.events.execute(() -> channel.deliver(message));
                }
            }
        }, "realtime-poll");
        poller.setDaemon(true);
        poller.start();
    }
}
