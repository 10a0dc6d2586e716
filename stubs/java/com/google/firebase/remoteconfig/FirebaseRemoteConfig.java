package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubs.ContentServer;

/**
 * Stand-in for Firebase Remote Config, which is not served. fetch() reads the values from the
 * stand-in content server on this machine (GET api/remote-config, which serves the "remote-config"
 * map of its data), so changing that data changes what the app sees. The server's address is the
 * system property "remoteconfig.url" (default http://localhost:8480/). The fetch's Task comes from
 * the served play-services-tasks library; its listeners run on the main thread.
 */
public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final ExecutorService fetcher = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "remote-config-fetch");
        thread.setDaemon(true);
        return thread;
    });
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private volatile Map<String, String> fetched;
    private volatile long fetchedAt;
    private volatile Map<String, String> active = Collections.emptyMap();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /**
     * Fetches the values from the server, unless the last successful fetch is younger than the given
     * number of seconds (fetch(0) always asks). The values take effect at activateFetched().
     */
    public Task<Void> fetch(final long cacheExpirationSeconds) {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        fetcher.execute(() -> {
            if (fetchedAt != 0 && System.currentTimeMillis() - fetchedAt < cacheExpirationSeconds * 1000) {
                source.setResult(null);
                return;
            }
            try {
                fetched = read();
                fetchedAt = System.currentTimeMillis();
                source.setResult(null);
            } catch (IOException | RuntimeException e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    /**
     * Makes the last fetched values the active ones; false when there were none to activate.
     */
    public boolean activateFetched() {
        Map<String, String> values = fetched;
        if (values == null) {
            return false;
        }
        active = values;
        fetched = null;
        return true;
    }

    /**
     * The active value of the key as a long, 0 when the key has no value.
     */
    public long getLong(String key) {
        String value = active.get(key);
        if (value == null) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Remote config value of " + key + " is not a long: " + value, e);
        }
    }

    private static Map<String, String> read() throws IOException {
        String base = System.getProperty("remoteconfig.url", "http://localhost:" + ContentServer.DEFAULT_PORT + "/");
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "api/remote-config").openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != 200) {
                throw new IOException("Remote config fetch answered " + connection.getResponseCode());
            }
            try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                JsonObject values = new JsonParser().parse(in).getAsJsonObject();
                Map<String, String> map = new HashMap<>();
                for (Map.Entry<String, JsonElement> entry : values.entrySet()) {
                    JsonElement value = entry.getValue();
                    map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
                return map;
            }
        } finally {
            connection.disconnect();
        }
    }
}
