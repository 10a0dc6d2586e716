package com.bridenia.core;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.ContentServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the content stand-in on a free port and brings the SDK up against it, as a caller does.
 */
public abstract class SdkTestSupport {

    protected ContentServer server;
    protected final List<Integer> statuses = new ArrayList<>();

    private final Bridenia.StatusEvent statusEvent = new Bridenia.StatusEvent() {
        @Override
        public void onStatusChanged(int status) {
            statuses.add(status);
        }

        @Override
        public void onFailed(Throwable throwable) {
        }
    };

    @Before
    public void startServer() throws Exception {
        server = new ContentServer(0).start();
        Bridenia.subscribeEvent(statusEvent);
    }

    @After
    public void stopServer() {
        Bridenia.unsubscribeEvent(statusEvent);
        Bridenia.invalidateSDK();
        server.stop();
    }

    protected void init(String baseUrl) {
        init(config(baseUrl).build());
    }

    protected void init(BrideniaConfig config) {
        statuses.clear();
        Bridenia.init(config);
    }

    protected BrideniaConfig.Builder config(String baseUrl) {
        return BrideniaConfig.builder(RuntimeEnvironment.getApplication())
                .baseUrl(baseUrl)
                .googleAdsDelegate(() -> "device-1");
    }

    /**
     * Brings the SDK up against the stand-in and waits until it is connected.
     */
    protected void connect() {
        init(server.url());
        await(() -> statuses.contains(Bridenia.CONNECTED));
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void await(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > deadline) {
                    fail("Timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
