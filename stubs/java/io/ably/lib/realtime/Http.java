/*
 * Sends each realtime request as one blocking HTTP call with a JSON body to the base URL's
 * api/realtime/ paths and parses the JSON object it answers, unlike the Ably library's realtime
 * client, which talks to the hosted service over a WebSocket connection.
 */
package io.ably.lib.realtime;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Part of the realtime client stand-in: its calls to the stand-in server's api/realtime/ paths
 * (stubs/RealtimeHub), each a JSON request answered with JSON.
 */
final class Http {

    /**
     * The server answered, but not with success.
     */
    static final class Refused extends IOException {
        final int status;

        Refused(String path, int status) {
            super(path + " answered " + status);
            this.status = status;
        }
    }

    private final String base;

    Http(String base) {
        this.base = base.endsWith("/") ? base : base + "/";
    }

    /**
     * Calls api/realtime/{path} with the query's name/value pairs, waiting at most readTimeoutMs
     * for the answer; the answer's JSON object, or null for an empty answer.
     */
    JsonObject call(String method, String path, JsonElement body, int readTimeoutMs, String... query) throws IOException {
        StringBuilder url = new StringBuilder(base).append("api/realtime/").append(path);
        for (int i = 0; i + 1 < query.length; i += 2) {
            url.append(i == 0 ? '?' : '&').append(query[i]).append('=').append(URLEncoder.encode(query[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(readTimeoutMs);
        try {
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new Refused(path, status);
            }
            String text;
            try (InputStream in = connection.getInputStream()) {
                text = read(in);
            }
            return text.isEmpty() ? null : new JsonParser().parse(text).getAsJsonObject();
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
