/*
 * Exercises the SDK end to end against the local ContentServer that SdkTestSupport starts on a
 * free port. Each test brings the SDK up with connect or init, issues requests through the
 * Bridenia entry points, and spins the main looper until a Result callback has been filled. Result
 * records whichever of onSuccess or onFailure fires. The statuses list, shared with the base
 * class, is cleared by init and then polled for CONNECTED or DISCONNECTED. The analytics test
 * reads the events list the server accumulates.
 */
package com.bridenia.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.bridenia.core.author.Author;
import com.bridenia.core.data.Callback;
import com.bridenia.core.story.RelatedStories;
import com.bridenia.core.story.SlugStory;
import com.bridenia.core.story.Story;
import com.bridenia.core.story.StorySearchResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BrideniaSdkTest extends SdkTestSupport {

    /**
     * Collects what a request reports.
     */
    static class Result<T> implements Callback<T> {
        /**
         * Set by onSuccess; await treats only a non-null value as completion, so a success that
         * delivers null is not seen as an answer.
         */
        T value;
        Throwable error;

        @Override
        public void onSuccess(T response) {
            value = response;
        }

        @Override
        public void onFailure(Throwable error) {
            this.error = error;
        }

        /**
         * Spins the main looper through SdkTestSupport.await until either field is set, failing
         * after ten seconds. After a failure it returns null, so callers read error themselves, as
         * anUnknownSlugFails does.
         */
        T await() {
            SdkTestSupport.await(() -> value != null || error != null);
            return value;
        }
    }

    @Test
    public void initConnectsWithTheServersConfigAndLaterStartsFromTheSavedOne() {
        connect();
        // The cdn host in the publisher config fetched on connect is this server's own host and
        // port.
        assertEquals("localhost:" + server.port(), Bridenia.publisherConfig().cdnHost());
        assertEquals(6, Bridenia.publisherConfig().layout().stacks().size());

        // Stopping the server before the second init shows that the SDK reaches CONNECTED from the
        // config saved by the first connect, since no server is there to answer.
        server.stop();
        init("http://localhost:" + server.port() + "/");
        await(() -> statuses.contains(Bridenia.CONNECTED));
        assertEquals("39", Bridenia.publisherConfig().publisherId());
    }

    @Test
    public void savedInstallationDetailsKeepTheFirstInstallAndSaveTheAppUpdate() throws Exception {
        // The details file is written before init, so the SDK starts from it as an earlier
        // installation.
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bridenia-files/installationDetails");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), "{\"app_install_version_code\":100,\"app_version_code\":100,\"device_id\":\"device-0\"}".getBytes());
        // The ads id is the saved one, so the first analytics event (the session) keeps that id.
        init(config(server.url()).googleAdsDelegate(() -> "device-0").build());
        await(() -> statuses.contains(Bridenia.CONNECTED));
        // The install version code 100 is kept from the file, while the saved version code 100
        // gives way to the running one, 18300, which is also written back to the file.
        assertEquals(100, Bridenia.installationDetails().appInstallVersionCode());
        assertEquals(18300, Bridenia.installationDetails().appVersionCode());
        assertEquals("device-0", Bridenia.installationDetails().deviceId());
        assertTrue(new String(Files.readAllBytes(saved.toPath())).contains("\"app_version_code\":18300"));
    }

    @Test
    public void initWithoutAServerReportsDisconnected() {
        // With the server stopped before init the connection attempt cannot succeed, so the
        // listener must see DISCONNECTED and status() must report it.
        server.stop();
        init(server.url());
        await(() -> statuses.contains(Bridenia.DISCONNECTED));
        assertEquals(Bridenia.DISCONNECTED, Bridenia.status());
    }

    @Test
    public void storyCallsAnswerFromTheStandIn() {
        connect();
        Result<List<Story>> sports = new Result<>();
        Bridenia.story().getStories().section("Sports").limit(3).execute(sports);
        Result<List<Story>> nextPage = new Result<>();
        Bridenia.story().getStories().section("Sports").offset(1).limit(2).execute(nextPage);
        // The second request skips one story and asks for two in the same section, so it must
        // equal items 1 and 2 of the first page of three; this checks that offset and limit both
        // take effect.
        assertEquals(sports.await().subList(1, 3), nextPage.await());
        for (Story story : sports.value) {
            assertTrue(story.sections().toString().contains("name='Sports'"));
        }

        Result<StorySearchResult.Results> search = new Result<>();
        Bridenia.story().getStoriesBySearch().term("museum").offset(0).limit(20).execute(search);
        // The first search hit is reused below as the subject of the slug and related requests.
        Story museum = search.await().result().stories().get(0);
        assertEquals("a-day-at-the-new-science-museum", museum.slug());

        Result<StorySearchResult.Results> byAuthor = new Result<>();
        Bridenia.story().getAuthorStoriesBySearch().authorId("1001").limit(20).execute(byAuthor);
        // Each story returned for author 1001 must carry that id; an empty result passes this loop
        // without a check.
        for (Story story : byAuthor.await().result().stories()) {
            assertEquals("1001", story.authorId());
        }

        Result<SlugStory> slug = new Result<>();
        Bridenia.story().getStoryBySlug().slug(museum.slug()).execute(slug);
        assertFalse(slug.await().story().cards().get(0).storyElements().isEmpty());

        Result<RelatedStories> related = new Result<>();
        // Related stories must leave out the story asked about, and the first one must have
        // Technology as its first section.
        Bridenia.story().getStoryRelated().id(museum.id()).section("Technology").execute(related);
        assertFalse(related.await().stories().contains(museum));
        assertEquals("Technology", related.value.stories().get(0).sections().get(0).name());
    }

    @Test
    public void anUnknownSlugFails() {
        connect();
        Result<SlugStory> slug = new Result<>();
        // An unknown slug must reach onFailure; await then returns null and the error field holds
        // the cause.
        Bridenia.story().getStoryBySlug().slug("no-such-story").execute(slug);
        slug.await();
        assertNotNull(slug.error);
    }

    @Test
    public void authorsAnswerFromTheStandIn() {
        connect();
        Result<Author> author = new Result<>();
        Bridenia.author().authorId("1002").execute(author);
        assertEquals("Anita Rao", author.await().name());

        Result<List<Author>> all = new Result<>();
        // Unlike the story requests, allAuthors takes offset and limit as strings; the server
        // answers with three authors.
        Bridenia.allAuthors().offset("0").limit("10").execute(all);
        assertEquals(3, all.await().size());
    }

    @Test
    public void analyticsEventsReachTheStandIn() {
        // The story is built locally; only its id, s01, is checked in the events below.
        Story story = new Story("s01", "a-slug", null, null);
        // Each connect's session reaches the stand-in first, and every later event points at a
        // session it got. A late subscription lost it in about a third of the connects, so three
        // are checked, each on a fresh SDK, as after a test (an init over a connected SDK also
        // posts a session on the old one).
        for (int connects = 0; connects < 3; connects++) {
            // invalidateSDK before each connect gives a fresh SDK, and clearing the events makes
            // index 0 the first event of this connect.
            Bridenia.invalidateSDK();
            server.events().clear();
            connect();
            Bridenia.brideniaAnalyticsService().notifyStoryVisitPageView(story);
            await(() -> server.events().stream().anyMatch(event -> event.get("event-type").getAsString().equals("page-view")));
            // Once the page view has arrived, the first recorded event must be the session.
            assertEquals("session", server.events().get(0).get("event-type").getAsString());
            List<JsonElement> eventIds = new ArrayList<>();
            // Walking the events in arrival order, each session-event-id must name an event-id
            // already seen, so no event points at a session that arrived after it.
            for (JsonObject event : server.events()) {
                eventIds.add(event.getAsJsonObject("event").get("event-id"));
                JsonElement sessionEventId = event.getAsJsonObject("event").get("session-event-id");
                assertTrue(sessionEventId == null || eventIds.contains(sessionEventId));
            }
        }
        // Clearing here leaves only the events of the burst below, sent by the SDK of the last
        // connect.
        server.events().clear();
        // A page view and the twenty story views just after it all arrive.
        Bridenia.brideniaAnalyticsService().notifyStoryVisitPageView(story);
        for (int i = 0; i < 20; i++) {
            Bridenia.brideniaAnalyticsService().notifyStoryVisit(story);
        }
        await(() -> {
            boolean pageView = false;
            int storyViews = 0;
            // The events are copied before counting because the server may still be adding to the
            // list while this check iterates it.
            for (JsonObject event : new ArrayList<>(server.events())) {
                String type = event.get("event-type").getAsString();
                pageView |= type.equals("page-view");
                if (type.equals("story-view")
                        && event.getAsJsonObject("event").get("story-content-id").getAsString().equals("s01")) {
                    storyViews++;
                }
            }
            // Exactly twenty story views for s01 are required, so a lost or duplicated view keeps
            // the wait going until the ten-second timeout.
            return pageView && storyViews == 20;
        });
    }
}
