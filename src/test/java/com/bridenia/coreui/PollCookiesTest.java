/*
 * Tests the poll client's cookie handling and the Parcelable round trip of the poll models. A
 * local HttpServer on a free port answers every poll path with poll id 101, records each request's
 * Cookie header, and sets a session cookie only when a request carries none. The second request
 * goes through a separate getApiService call, so the cookie from the first response must reach it,
 * and it must also sit in the default shared preferences under cookie_preferences. The parcel test
 * writes three models and reads them back in the same order.
 */
package com.bridenia.coreui;

import android.app.Application;
import android.os.Parcel;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.bridenia.coreui.polltype.listners.BrideniaPolltypeService;
import com.bridenia.coreui.polltype.models.IntentionRequest;
import com.bridenia.coreui.polltype.models.PollTypeApiClient;
import com.bridenia.coreui.polltype.models.PolltypeMetadataOptions;
import com.bridenia.coreui.polltype.models.PolltypeSetting;
import com.bridenia.coreui.polltype.models.Vote;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PollCookiesTest {

    @Test
    public void aCookieThePollServerSetsIsSentOnTheNextRequest() throws Exception {
        // A poll server that starts a session on the first request.
        final List<String> cookiesReceived = new CopyOnWriteArrayList<>();
        // Port 0 lets the system choose a free port, which is read back through getAddress to
        // build the poll host.
        HttpServer pollServer = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        pollServer.createContext("/api/polls/", exchange -> {
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            // String.valueOf turns a missing header into the text null, which the assertion below
            // expects for the first request.
            cookiesReceived.add(String.valueOf(cookie));
            if (cookie == null) {
                exchange.getResponseHeaders().add("Set-Cookie", "session=s1; Path=/; HttpOnly");
            }
            byte[] body = "{\"poll\": {\"id\": \"101\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        pollServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            String pollHost = "http://localhost:" + pollServer.getAddress().getPort() + "/";
            BrideniaPolltypeService polls = PollTypeApiClient.getApiService(pollHost, app);
            assertEquals("101", polls.getPollData("101").execute().body().poll.mId);
            PollTypeApiClient.getApiService(pollHost, app).getPollData("101").execute();

            // The first request had no cookie and the second sent the session set by the first
            // response. This is checked before the Rx call, which would add a third entry.
            assertEquals(Arrays.asList("null", "session=s1"), cookiesReceived);
            assertEquals(Collections.singleton("session=s1"), PreferenceManager.getDefaultSharedPreferences(app)
                    .getStringSet("cookie_preferences", null));
            // The Rx variant is blocked on its first item, so the poll can be read synchronously.
            assertEquals("101", polls.getPollDataRx("101").toBlocking().first().poll.mId);
        } finally {
            // Stopping with no delay in finally frees the port even when an assertion fails.
            pollServer.stop(0);
        }
    }

    @Test
    public void pollModelsComeBackWholeFromAParcel() {
        Gson gson = new Gson();
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(new IntentionRequest(new Vote("o1", null)), 0);
        parcel.writeParcelable(gson.fromJson("{\"show-results\": \"always\", \"change-vote?\": true, "
                + "\"show-default-hero-image-in-embed\": true, \"anonymous-voting?\": true, \"embeddable?\": true}",
                PolltypeSetting.class), 0);
        // An empty JSON object leaves alwaysShowResult null, and it must still be null after the
        // round trip.
        parcel.writeParcelable(gson.fromJson("{}", PolltypeMetadataOptions.class), 0);
        // Reading starts only after rewinding to position 0, and the reads must follow the order
        // of the writes because a parcel is read sequentially.
        parcel.setDataPosition(0);

        assertEquals(IntentionRequest.class, parcel.readParcelable(IntentionRequest.class.getClassLoader()).getClass());
        PolltypeSetting setting = parcel.readParcelable(PolltypeSetting.class.getClassLoader());
        assertEquals("always", setting.showResults);
        assertTrue(setting.changeVote && setting.isShowDefaultHeroImage && setting.anonymousVoting && setting.embeddable);
        assertNull(((PolltypeMetadataOptions) parcel.readParcelable(PolltypeMetadataOptions.class.getClassLoader())).alwaysShowResult);
        parcel.recycle();
    }
}
