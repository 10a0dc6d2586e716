package io.ably.lib.realtime;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.ably.lib.types.AblyException;
import io.ably.lib.types.ErrorInfo;
import io.ably.lib.types.Message;
import io.ably.lib.util.Serialisation;

/**
 * Stand-in for the realtime client's Channel (io.ably.lib). Attached, it
 * receives every message published on its name from then on (by any client, or by the server);
 * subscribe attaches it. A publish goes to the stand-in server, which hands it to every connection
 * attached to the channel.
 */
public class Channel {

    public interface MessageListener {
        void onMessage(Message message);
    }

    public final String name;
    public final Presence presence = new Presence();

    private final AblyRealtime client;
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();
    volatile boolean attached;

    Channel(AblyRealtime client, String name) {
        this.client = client;
        this.name = name;
    }

    public void attach() throws AblyException {
        client.connection.checkUsable("attach " + name);
        if (!attached) {
            attached = true;
            client.events.execute(() -> client.connection.sendAttach(this));
        }
    }

    public void subscribe(MessageListener listener) throws AblyException {
        attach();
        listeners.add(listener);
    }

    public void unsubscribe(MessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Publishes a message: data is a String, a Gson JsonElement, or an object Serialisation.gson
     * writes as JSON. The listener, if any, is told on the event thread.
     */
    public void publish(String messageName, Object data, final CompletionListener listener) throws AblyException {
        client.connection.checkUsable("publish on " + name);
        final JsonObject body = new JsonObject();
        body.addProperty("name", messageName);
        body.add("data", encode(data));
        client.events.execute(() -> {
            try {
                client.http.call("POST", "publish", body, 10000, "channel", name);
            } catch (IOException e) {
                if (listener != null) {
                    listener.onError(new ErrorInfo("Publishing on " + name + " failed: " + e, e instanceof Http.Refused ? ((Http.Refused) e).status : 0));
                }
                return;
            }
            if (listener != null) {
                listener.onSuccess();
            }
        });
    }

    /**
     * On the event thread: hands a received message to each subscriber.
     */
    void deliver(Message message) {
        for (MessageListener listener : listeners) {
            try {
                listener.onMessage(message);
            } catch (RuntimeException e) {
                client.log(Log.ERROR, "message listener on " + name + " threw " + e);
            }
        }
    }

    static JsonElement encode(Object data) {
        if (data == null) {
            return JsonNull.INSTANCE;
        }
        if (data instanceof String) {
            return new JsonPrimitive((String) data);
        }
        if (data instanceof JsonElement) {
            return (JsonElement) data;
        }
        return Serialisation.gson.toJsonTree(data);
    }

    static Object decode(JsonElement data) {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        if (data.isJsonPrimitive() && data.getAsJsonPrimitive().isString()) {
            return data.getAsString();
        }
        return data;
    }
}
