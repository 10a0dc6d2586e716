package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the realtime service the app's realtime client (io.ably.lib) talks to, which
 * can't be had: pub/sub over HTTP long-poll on the content stand-in, under api/realtime/.
 * POST connect ({"key"}) gives a connection id; POST attach / detach (connection, channel) add or
 * drop a channel of that connection; POST publish (channel; {"name", "data"}) hands the message to
 * every connection attached to the channel; GET poll (connection, wait ms) answers that
 * connection's messages ({"messages": [{"channel", "name", "data"}]}) as soon as there are any, or
 * an empty list after the wait; POST close (connection) ends it. An unknown or closed connection
 * is answered 404; one not polled for a minute is dropped. publish() lets other stand-ins (the
 * poll server) publish too.
 */
final class RealtimeHub {

    private static final long DROP_AFTER_MS = 60000;
    private static final long MAX_WAIT_MS = 30000;
    private static final JsonObject CLOSED = new JsonObject();

    private static final class Client {
        final Set<String> channels = ConcurrentHashMap.newKeySet();
        final BlockingQueue<JsonObject> inbox = new LinkedBlockingQueue<>();
        volatile long lastSeen = System.currentTimeMillis();
        volatile boolean closed;
    }

    private final Map<String, Client> clients = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();

    RealtimeHub(ContentServer server) {
        server.route("POST", "api/realtime/connect", (p, q, b, e) -> {
            sweep();
            String id = "c" + ids.incrementAndGet();
            clients.put(id, new Client());
            JsonObject answer = new JsonObject();
            answer.addProperty("id", id);
            return ContentServer.Reply.json(answer);
        });
        server.route("POST", "api/realtime/attach", (p, q, b, e) -> withClient(q, c -> c.channels.add(q.get("channel"))));
        server.route("POST", "api/realtime/detach", (p, q, b, e) -> withClient(q, c -> c.channels.remove(q.get("channel"))));
        server.route("POST", "api/realtime/close", (p, q, b, e) -> withClient(q, c -> {
            clients.remove(q.get("connection"));
            c.closed = true;
            c.inbox.add(CLOSED);
        }));
        server.route("POST", "api/realtime/publish", (p, q, b, e) -> {
            JsonObject message = new JsonParser().parse(b).getAsJsonObject();
            publish(q.get("channel"), message.has("name") && !message.get("name").isJsonNull() ? message.get("name").getAsString() : null,
                    message.has("data") ? message.get("data") : JsonNull.INSTANCE);
            return ContentServer.Reply.status(201);
        });
        server.route("GET", "api/realtime/poll", (p, q, b, e) -> poll(q.get("connection"), q.containsKey("wait") ? Long.parseLong(q.get("wait")) : 0));
    }

    interface ClientAction {
        void apply(Client client);
    }

    private ContentServer.Reply withClient(Map<String, String> query, ClientAction action) {
        Client client = clients.get(query.get("connection"));
        if (client == null) {
            return ContentServer.Reply.status(404);
        }
        client.lastSeen = System.currentTimeMillis();
        action.apply(client);
        return ContentServer.Reply.status(204);
    }

    /**
     * Hands a message to every connection attached to the channel.
     */
    void publish(String channel, String name, JsonElement data) {
        sweep();
        JsonObject message = new JsonObject();
        message.addProperty("channel", channel);
        message.addProperty("name", name);
        message.add("data", data);
        for (Client client : clients.values()) {
            if (client.channels.contains(channel)) {
                client.inbox.add(message);
            }
        }
    }

    private void sweep() {
        long now = System.currentTimeMillis();
        clients.values().removeIf(client -> now - client.lastSeen > DROP_AFTER_MS);
    }

    private ContentServer.Reply poll(String id, long waitMs) {
        Client client = clients.get(id);
        if (client == null) {
            return ContentServer.Reply.status(404);
        }
        client.lastSeen = System.currentTimeMillis();
        JsonArray messages = new JsonArray();
        try {
            JsonObject first = client.inbox.poll(Math.min(Math.max(waitMs, 0), MAX_WAIT_MS), TimeUnit.MILLISECONDS);
            if (first != null) {
                messages.add(first);
                for (JsonObject next; (next = client.inbox.poll()) != null; ) {
                    messages.add(next);
                }
            }
        } catch (InterruptedException interrupted) {
            Thread.currentThread().interrupt();
        } finally {
            client.lastSeen = System.currentTimeMillis();
        }
        if (client.closed) {
            return ContentServer.Reply.status(404);
        }
        JsonObject answer = new JsonObject();
        answer.add("messages", messages);
        return ContentServer.Reply.json(answer);
    }
}
