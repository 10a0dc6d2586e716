package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the poll server (Polltype), which can't be had, on the content stand-in (the
 * config's polltype-host points at it). Its polls, accounts, votes and views are the "polltype"
 * part of content.json. GET api/polls/{id} answers me, poll and statistics; GET
 * api/polls/{id}/views the poll's views; POST api/polls/{id}/votes ({"vote"}) and
 * api/polls/{id}/intentions ({"intention"}) answer me, results and statistics. GET login is the
 * sign-in page; POST login (an account's email and password, form-encoded) sets the session
 * cookie polltype-session and redirects to the data's login-redirect. A reader is its account
 * while signed in, else the polltype-voter cookie it is given on its first call. Counts and
 * percentages are computed from the votes taken; a poll shows them once the reader has voted
 * (or when its show-results is "always"). After each vote the poll's new counts are published on
 * the realtime channel "polltype-clients:results-{id}".
 */
final class PollServer {

    private static final String VOTER = "polltype-voter";
    private static final String SESSION = "polltype-session";

    private final ContentServer server;
    private final JsonObject data;
    /** Session token to account id. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    PollServer(ContentServer server) {
        this.server = server;
        this.data = server.data.getAsJsonObject("polltype");
        server.route("GET", "api/polls/([^/]+)/views", (p, q, b, e) -> views(p.group(1)));
        server.route("GET", "api/polls/([^/]+)", (p, q, b, e) -> answer(poll(p.group(1)), reader(e), "poll"));
        server.route("POST", "api/polls/([^/]+)/votes", (p, q, b, e) -> vote(p.group(1), body(b, "vote"), e));
        server.route("POST", "api/polls/([^/]+)/intentions", (p, q, b, e) -> opinion(poll(p.group(1)), body(b, "intention")) == null
                ? ContentServer.Reply.status(400) : answer(poll(p.group(1)), reader(e), "results"));
        server.route("GET", "login", (p, q, b, e) -> new ContentServer.Reply(200, "text/html; charset=utf-8", (
                "<html><head><title>Sign in to vote</title></head><body><h1>Sign in to vote</h1>"
                        + "<form method=\"post\" action=\"login\"><input name=\"email\"><input name=\"password\" type=\"password\">"
                        + "<button>Sign in</button></form></body></html>").getBytes(StandardCharsets.UTF_8)));
        server.route("POST", "login", (p, q, b, e) -> login(b, e));
    }

    private static JsonObject body(String body, String key) {
        return new JsonParser().parse(body).getAsJsonObject().getAsJsonObject(key);
    }

    private JsonObject poll(String id) {
        return ContentServer.find(data.getAsJsonArray("polls"), id);
    }

    private static JsonObject opinion(JsonObject poll, JsonObject ballot) {
        return poll == null ? null : ContentServer.find(poll.getAsJsonArray("opinions"), ballot.get("opinion-id").getAsString());
    }

    private static boolean setting(JsonObject poll, String name) {
        return poll.getAsJsonObject("settings").get(name).getAsBoolean();
    }

    /**
     * The reader: "account:{id}" for a live session, else "voter:{cookie}", minting the cookie.
     */
    private String reader(HttpExchange exchange) {
        String voter = null;
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        for (String header : headers == null ? java.util.Collections.<String>emptyList() : headers) {
            for (String cookie : header.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(SESSION) && sessions.containsKey(pair[1])) {
                    return "account:" + sessions.get(pair[1]);
                }
                if (pair.length == 2 && pair[0].equals(VOTER)) {
                    voter = pair[1];
                }
            }
        }
        if (voter == null) {
            voter = UUID.randomUUID().toString();
            exchange.getResponseHeaders().add("Set-Cookie", VOTER + "=" + voter + "; Path=/");
        }
        return "voter:" + voter;
    }

    private JsonObject voteOf(String pollId, String reader) {
        for (JsonElement vote : data.getAsJsonArray("votes")) {
            JsonObject v = vote.getAsJsonObject();
            if (v.get("poll-id").getAsString().equals(pollId) && v.get("voter").getAsString().equals(reader)) {
                return v;
            }
        }
        return null;
    }

    /**
     * The poll with its total and, when shown, each opinion's percentage; voted-on is the reader's
     * opinion (null for none, or for everyone when reader is null).
     */
    private JsonObject results(JsonObject poll, String reader) {
        String id = poll.get("id").getAsString();
        JsonObject own = reader == null ? null : voteOf(id, reader);
        boolean shown = own != null || reader == null || "always".equals(poll.getAsJsonObject("settings").get("show-results").getAsString());
        Map<String, Integer> counts = new java.util.HashMap<>();
        int total = 0;
        for (JsonElement vote : data.getAsJsonArray("votes")) {
            if (vote.getAsJsonObject().get("poll-id").getAsString().equals(id)) {
                counts.merge(vote.getAsJsonObject().get("opinion-id").getAsString(), 1, Integer::sum);
                total++;
            }
        }
        JsonObject answer = poll.deepCopy();
        answer.addProperty("total-votes", String.valueOf(total));
        for (JsonElement opinion : answer.getAsJsonArray("opinions")) {
            JsonObject o = opinion.getAsJsonObject();
            int percentage = total == 0 ? 0 : Math.round(100f * counts.getOrDefault(o.get("id").getAsString(), 0) / total);
            if (shown) {
                o.addProperty("percentage-votes", String.valueOf(percentage));
                o.addProperty("remaining-percentage", String.valueOf(100 - percentage));
            }
            if (own != null && own.get("opinion-id").equals(o.get("id"))) {
                answer.add("voted-on", o);
                answer.add("last-voted-at", own.get("at"));
            }
        }
        return answer;
    }

    /**
     * me, the poll under the given key, and the statistics of every poll.
     */
    private ContentServer.Reply answer(JsonObject poll, String reader, String key) {
        if (poll == null) {
            return ContentServer.Reply.status(404);
        }
        JsonObject me = new JsonObject();
        me.addProperty("has-account", reader.startsWith("account:"));
        me.addProperty("has-qlitics", false);
        long updated = 0;
        for (JsonElement vote : data.getAsJsonArray("votes")) {
            updated = Math.max(updated, vote.getAsJsonObject().get("at").getAsLong());
        }
        JsonObject statistics = new JsonObject();
        statistics.addProperty("views", String.valueOf(data.getAsJsonArray("views").size()));
        statistics.addProperty("votes", String.valueOf(data.getAsJsonArray("votes").size()));
        statistics.addProperty("updated-at", String.valueOf(updated));
        JsonObject answer = new JsonObject();
        answer.add("me", me);
        answer.add(key, results(poll, reader));
        answer.add("statistics", statistics);
        return ContentServer.Reply.json(answer);
    }

    private ContentServer.Reply views(String pollId) {
        JsonArray views = new JsonArray();
        for (JsonElement view : data.getAsJsonArray("views")) {
            if (view.getAsJsonObject().get("poll-id").getAsString().equals(pollId)) {
                views.add(view);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("poll-views", views);
        return ContentServer.Reply.json(answer);
    }

    /**
     * Takes the reader's vote (an account's only, unless the poll allows anonymous votes; a second
     * one only where the poll allows changing it), then publishes the poll's new counts.
     */
    private ContentServer.Reply vote(String pollId, JsonObject ballot, HttpExchange exchange) {
        JsonObject poll = poll(pollId);
        if (opinion(poll, ballot) == null) {
            return poll == null ? ContentServer.Reply.status(404) : ContentServer.Reply.status(400);
        }
        String reader = reader(exchange);
        if (!reader.startsWith("account:") && !setting(poll, "anonymous-voting?")) {
            return ContentServer.Reply.status(401);
        }
        synchronized (this) {
            JsonObject own = voteOf(pollId, reader);
            if (own != null && !setting(poll, "change-vote?")) {
                return ContentServer.Reply.status(409);
            }
            if (own == null) {
                own = new JsonObject();
                own.addProperty("poll-id", pollId);
                own.addProperty("voter", reader);
                data.getAsJsonArray("votes").add(own);
            }
            own.add("opinion-id", ballot.get("opinion-id"));
            own.add("url", ballot.get("url"));
            own.addProperty("at", System.currentTimeMillis());
            JsonObject counts = new JsonObject();
            JsonObject results = results(poll, null);
            for (String field : new String[]{"id", "total-votes", "opinions"}) {
                counts.add(field, results.get(field));
            }
            server.realtime.publish("polltype-clients:results-" + pollId, "results", counts);
        }
        return answer(poll, reader, "results");
    }

    /**
     * An account's right email and password: a session cookie and the redirect; else 401.
     */
    private ContentServer.Reply login(String body, HttpExchange exchange) {
        Map<String, String> form;
        try {
            form = ContentServer.parseQuery(body);
        } catch (IOException e) {
            return ContentServer.Reply.status(400);
        }
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            JsonObject a = account.getAsJsonObject();
            if (a.get("email").getAsString().equals(form.get("email")) && a.get("password").getAsString().equals(form.get("password"))) {
                String token = UUID.randomUUID().toString();
                sessions.put(token, a.get("id").getAsString());
                exchange.getResponseHeaders().add("Set-Cookie", SESSION + "=" + token + "; Path=/");
                exchange.getResponseHeaders().set("Location", data.get("login-redirect").getAsString());
                return ContentServer.Reply.status(302);
            }
        }
        return ContentServer.Reply.status(401);
    }
}
