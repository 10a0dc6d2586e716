/*
 * Runs each public SDK call through Bridenia against the local content server and checks the
 * answer against that server's fixed data: collections, story collections, bulk requests,
 * entities, sign-in and profile calls, social sign-in, sections, caches, serialization, publisher
 * config and installation details. Most tests call connect() first and collect the asynchronous
 * answer in a Result. Its await() blocks until a value or an error arrives and returns the value,
 * which stays in value, while a failure stays in error. Counts, slugs and names asserted here
 * follow the server's data, so they must change whenever that data changes.
 */
package com.bridenia.core;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.bridenia.core.BrideniaSdkTest.Result;
import com.bridenia.core.cache.CacheConfig;
import com.bridenia.core.cache.CacheSettings;
import com.bridenia.core.cache.DiskCacheProvider;
import com.bridenia.core.cache.ObjectDiskLruCache;
import com.bridenia.core.collections.CollectionItem;
import com.bridenia.core.collections.CollectionResponse;
import com.bridenia.core.collections.StoryCollectionById;
import com.bridenia.core.collections.StoryCollectionsResponse;
import com.bridenia.core.commons.GsonSerializer;
import com.bridenia.core.data.InstallationDetails;
import com.bridenia.core.data.PublisherConfig;
import com.bridenia.core.login.LoginRequest;
import com.bridenia.core.login.PreviousProfile;
import com.bridenia.core.login.ProfileMetadata;
import com.bridenia.core.login.ProfileRequestModel;
import com.bridenia.core.login.ProfileResponse;
import com.bridenia.core.login.SubscriptionMetadata;
import com.bridenia.core.login.SubscriptionResponse;
import com.bridenia.core.login.SubscriptionUpdateBody;
import com.bridenia.core.section.Section;
import com.bridenia.core.story.RelatedStories;
import com.bridenia.core.story.SlugStory;
import com.bridenia.core.story.Story;
import com.bridenia.social.SocialUser;
import com.bridenia.social.TokenRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The SDK's other public calls, each run through Bridenia against the content stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BrideniaCallsTest extends SdkTestSupport {

    @Test
    public void collectionsAnswerFromTheStandIn() {
        connect();
        Result<CollectionResponse> all = new Result<>();
        // The top-picks collection holds five items, so a limit of 10 returns them all, mixing
        // stories with nested collections such as weekend-reads at index 1.
        Bridenia.collectionRequest().collectionSlug("top-picks").limit(10).execute(all);
        List<CollectionItem> items = all.await().items();
        assertEquals("Top Picks", all.value.name());
        assertEquals(5, items.size());
        assertEquals("a-day-at-the-new-science-museum", items.get(0).story().slug());
        assertTrue(items.get(1).isCollection());
        assertEquals("weekend-reads", items.get(1).slug());

        Result<CollectionResponse> stories = new Result<>();
        // With onlyStories set and the first item skipped by offset 1, three items come back, and
        // the loop checks that each of them is a story.
        Bridenia.collectionRequest().collectionSlug("top-picks").onlyStories(true).offset(1).limit(10).execute(stories);
        assertEquals(3, stories.await().items().size());
        for (CollectionItem item : stories.value.items()) {
            assertTrue(item.isStory());
        }

        Result<CollectionResponse> missing = new Result<>();
        Bridenia.collectionRequest().collectionSlug("no-such-collection").execute(missing);
        // An unknown collection slug is answered with an empty item list, not an error, unlike the
        // unknown ids further down.
        assertTrue(missing.await().items().isEmpty());
    }

    @Test
    public void storyCollectionsAnswerFromTheStandIn() {
        connect();
        Result<StoryCollectionsResponse> film = new Result<>();
        // The limit is passed as a string here; tag film with limit "1" yields exactly one
        // collection.
        Bridenia.storyCollectionCalls().getStoryCollections().tag("film").limit("1").execute(film);
        List<StoryCollectionById> collections = film.await().storyCollections();
        assertEquals(1, collections.size());
        assertEquals("Festival week", collections.get(0).heading());
        assertEquals("trailer-of-the-festival-opener", collections.get(0).stories().get(0).slug());

        Result<StoryCollectionById> byId = new Result<>();
        // fields restricts each story to id and headline, so the slug comes back null.
        Bridenia.storyCollectionCalls().getStoryCollectionById().collectionId("sc4").fields("id", "headline").execute(byId);
        assertEquals("Markets week", byId.await().heading());
        assertEquals("Sensex climbs to a new high", byId.value.stories().get(0).headline());
        assertNull(byId.value.stories().get(0).slug());

        Result<StoryCollectionById> missing = new Result<>();
        Bridenia.storyCollectionCalls().getStoryCollectionById().collectionId("no-such-id").execute(missing);
        // await also returns when the call fails; the failure is then held in error and value is
        // left unset.
        missing.await();
        assertNotNull(missing.error);
    }

    @Test
    public void bulkRequestAnswersEverySlot() {
        connect();
        // Each key under requests names a slot, and results answers under the same key. The sports
        // slot has a null story-group and filters by section-id 3.
        String body = "{\"requests\":{"
                + "\"main\":{\"story-group\":\"homepage\",\"limit\":3,\"fields\":\"id,slug\",\"_type\":\"stories\"},"
                + "\"sports\":{\"story-group\":null,\"limit\":10,\"section-id\":\"3\",\"fields\":\"id,sections\",\"_type\":\"stories\"}}}";
        Result<JsonElement> bulk = new Result<>();
        Bridenia.bulkRequest().requestBody(RequestBody.create(MediaType.parse("application/json"), body)).execute(bulk);
        JsonObject results = bulk.await().getAsJsonObject().getAsJsonObject("results");
        JsonArray main = results.getAsJsonObject("main").getAsJsonArray("stories");
        assertEquals(3, main.size());
        assertEquals("a-day-at-the-new-science-museum", main.get(0).getAsJsonObject().get("slug").getAsString());
        JsonArray sports = results.getAsJsonObject("sports").getAsJsonArray("stories");
        // Seven stories against a limit of 10 shows that section 3 holds seven stories in the
        // server's data.
        assertEquals(7, sports.size());
        for (JsonElement story : sports) {
            // Compares the raw JSON text of each story's sections with an id written as the string
            // "3".
            assertTrue(story.getAsJsonObject().get("sections").toString().contains("\"id\":\"3\""));
        }
    }

    @Test
    public void entitiesAnswerFromTheStandIn() throws Exception {
        connect();
        Map<String, String> query = new HashMap<>();
        // ids takes a comma-separated list; with 101 and 103 requested, entity 102, the one named
        // Chennai in the checks below, must be absent.
        query.put("ids", "101,103");
        Result<ResponseBody> list = new Result<>();
        Bridenia.entitiesRequest().queryParams(query).execute(list);
        // An OkHttp ResponseBody can be read only once, so its text is kept in a local variable.
        String entities = list.await().string();
        assertTrue(entities.contains("Hyderabad Hawks"));
        assertFalse(entities.contains("Chennai"));

        Result<ResponseBody> all = new Result<>();
        Bridenia.entitiesRequest().execute(all);
        assertTrue(all.await().string().contains("\"name\":\"Chennai\""));

        Result<ResponseBody> one = new Result<>();
        // Fetching 102 by id returns the same Chennai entity that the unfiltered list contains.
        Bridenia.entityByIdRequest().id("102").execute(one);
        assertTrue(one.await().string().contains("\"name\":\"Chennai\""));

        Result<ResponseBody> missing = new Result<>();
        Bridenia.entityByIdRequest().id("999").execute(missing);
        missing.await();
        assertNotNull(missing.error);
    }

    @Test
    public void aMemberSignsInAndReadsAndUpdatesProfileAndSubscriptions() {
        connect();
        Result<Response<Void>> login = new Result<>();
        Bridenia.loginCalls().loginRequest().email("lakshmi@example.com").password("monsoon-42").execute(login);
        // The session token arrives in the response header named by
        // LoginRequest.AUTH_TOKEN_HEADER_NAME, and each later call in this test passes it back.
        String token = login.await().headers().get(LoginRequest.AUTH_TOKEN_HEADER_NAME);
        assertNotNull(token);

        PreviousProfile profile = new PreviousProfile("Lakshmi R", "9000000002", "500002", "India", "Road 1", "Banjara Hills", "Hyderabad");
        Result<Response<Void>> update = new Result<>();
        Bridenia.loginCalls().profileUpdateRequest().authToken(token)
                .requestData(new ProfileRequestModel(new ProfileMetadata(profile))).execute(update);
        assertTrue(update.await().isSuccessful());
        Result<ProfileResponse> read = new Result<>();
        Bridenia.loginCalls().profileMetadataRequest().authToken(token).execute(read);
        // The account's full name and the profile metadata's full name are separate values; the
        // update changed only the metadata copy.
        assertEquals("Lakshmi Reddy", read.await().fullName());
        assertEquals("Lakshmi R", read.value.profile().fullName());
        assertEquals("active", read.value.subscription().subscriptionStatus());

        SubscriptionMetadata metadata = new SubscriptionMetadata();
        metadata.pinCode("500002");
        SubscriptionUpdateBody body = new SubscriptionUpdateBody();
        body.metadata(metadata);
        Result<Response<Void>> patch = new Result<>();
        // The patch targets subscription 7001, and the read below shows its pin code changed to
        // 500002.
        Bridenia.loginCalls().subscriptionUpdateRequest().authToken(token).subscriptionId(7001).requestData(body).execute(patch);
        assertTrue(patch.await().isSuccessful());
        Result<SubscriptionResponse> subscriptions = new Result<>();
        Bridenia.loginCalls().subscriptionRequest().authToken(token).execute(subscriptions);
        assertEquals("Yearly digital", subscriptions.await().subscriptions().get(0).planName());
        assertEquals("500002", subscriptions.value.subscriptions().get(0).metadata().pinCode());

        Result<Response<Void>> forgot = new Result<>();
        Bridenia.loginCalls().forgotPasswordRequest().email("arjun@example.com").execute(forgot);
        // The forgot-password call needs no token and succeeds for a different account's address.
        assertTrue(forgot.await().isSuccessful());
    }

    @Test
    public void aWrongPasswordOrTokenIsRefused() {
        connect();
        Result<Response<Void>> login = new Result<>();
        Bridenia.loginCalls().loginRequest().email("lakshmi@example.com").password("wrong").execute(login);
        // A wrong password comes back as a 401 Response rather than as an error, and it carries no
        // token header.
        assertEquals(401, login.await().code());
        assertNull(login.value.headers().get(LoginRequest.AUTH_TOKEN_HEADER_NAME));

        Result<ProfileResponse> profile = new Result<>();
        Bridenia.loginCalls().profileMetadataRequest().authToken("not-a-session").execute(profile);
        profile.await();
        // An unknown token makes the call itself fail, so the failure is found in error.
        assertNotNull(profile.error);
    }

    @Test
    public void aSocialUserIsRegisteredOrRefused() {
        connect();
        final List<String> answers = new ArrayList<>();
        // Social sign-in answers arrive through this subscriber instead of a Result, so the test
        // waits for the size of the answers list to grow.
        Bridenia.subscribeEvent(new Bridenia.SocialUserEvent() {
            @Override
            public void onUserRegistered(SocialUser socialUser, String message) {
                answers.add(socialUser.userId() + ": " + message);
            }

            @Override
            public void onFailed(Throwable throwable) {
                answers.add("failed");
            }
        });
        Bridenia.registerSocialUser(facebookUser("fb-lakshmi"));
        await(() -> answers.size() == 1);
        // The answer joins the userId from facebookUser, always fb-user, with the server's message
        // for a known access token.
        assertEquals("fb-user: Signed in as Lakshmi Reddy", answers.get(0));
        Bridenia.registerSocialUser(facebookUser("fb-stranger"));
        await(() -> answers.size() == 2);
        // An access token the server does not recognise is reported through onFailed.
        assertEquals("failed", answers.get(1));
    }

    /**
     * Only the access token differs between calls, and tokenJson wraps that same token.
     */
    private static SocialUser<String> facebookUser(final String accessToken) {
        return new SocialUser<String>() {
            public Type type() { return Type.FACEBOOK; }
            public String userId() { return "fb-user"; }
            public String accessToken() { return accessToken; }
            public String name() { return "Facebook user"; }
            public TokenRequest<String> tokenJson() { return TokenRequest.create(accessToken); }
        };
    }

    @Test
    public void sectionsAnswerFromTheStandIn() {
        connect();
        Result<List<Section>> sections = new Result<>();
        Bridenia.section().execute(sections);
        // The server's data has 20 sections, and the one at index 1 is Movie Reviews.
        assertEquals(20, sections.await().size());
        assertEquals("Movie Reviews", sections.value.get(1).name());
    }

    @Test
    public void cachesStoreReadBackExpireAndClean() throws Exception {
        init(config(server.url()).cacheConfig(null, Collections.singletonMap(
                CacheConfig.Type.RELATED_STORIES, new CacheSettings(300, 1024 * 1024, 20))).build());
        // No call is made until the collected statuses include CONNECTED.
        await(() -> statuses.contains(Bridenia.CONNECTED));
        Result<SlugStory> slug = new Result<>();
        Bridenia.story().getStoryBySlug().slug("marathon-morning").execute(slug);
        Story story = slug.await().story();
        Bridenia.storyCache().put(story.slug(), story);
        // Clearing memory leaves the disk copy in place, so the get below reads the story back
        // from disk.
        Bridenia.storyCache().clearMemory();
        assertEquals("Marathon morning", Bridenia.storyCache().get(story.slug()).headline());

        Result<RelatedStories> related = new Result<>();
        Bridenia.story().getStoryRelated().id(story.id()).execute(related);
        Bridenia.relatedStoriesCache().put(story.id(), related.await());
        assertEquals(related.value.stories(), Bridenia.relatedStoriesCache().get(story.id()).stories());
        // After sleeping 300 ms, the same number passed first to CacheSettings above, the
        // related-stories entry reads back as null.
        Thread.sleep(300);
        assertNull(Bridenia.relatedStoriesCache().get(story.id()));
        Bridenia.relatedStoriesCache().clearMemory();
        // Clearing memory does not bring the expired entry back from disk either.
        assertNull(Bridenia.relatedStoriesCache().get(story.id()));

        DiskCacheProvider disk = Bridenia.diskCache();
        assertTrue(disk.getUsedSizeInKB() > 0);
        File stray = new File(disk.rootDirectory(), "stray.txt");
        assertTrue(stray.createNewFile());
        // clean deletes files outside its folders, empties the object folder and keeps the HTTP
        // folder, as the next three checks show.
        disk.clean();
        assertFalse(stray.exists());
        assertEquals(0, disk.getObjectDirectory().list().length);
        assertTrue(disk.getHttpDirectory().isDirectory());
    }

    @Test
    public void aCachedStoryIsWrittenWholeReadByRxAndDroppedWhenEmpty() throws Exception {
        connect();
        Result<SlugStory> slug = new Result<>();
        Bridenia.story().getStoryBySlug().slug("marathon-morning").execute(slug);
        Story story = slug.await().story();
        Bridenia.storyCache().put(story.slug(), story);
        // The journal records the entry's whole size.
        File folder = new File(Bridenia.diskCache().getObjectDirectory(), ObjectDiskLruCache.hashKey(Story.class.getName()));
        String diskKey = ObjectDiskLruCache.hashKey(story.slug());
        File entry = new File(folder, diskKey + ".0");
        String journal = new String(Files.readAllBytes(new File(folder, "journal").toPath()));
        // The expected line is CLEAN, then the hashed key, then the byte length of the .0 file,
        // ended by a newline.
        assertTrue(journal.contains("CLEAN " + diskKey + " " + entry.length() + "\n"));

        Bridenia.storyCache().clearMemory();
        TestSubscriber<Story> read = new TestSubscriber<>();
        // The checks run right after subscribe without any waiting, so rxGet must emit its one
        // story and complete synchronously.
        Bridenia.storyCache().rxGet(story.slug()).subscribe(read);
        read.assertValueCount(1);
        read.assertCompleted();

        // An empty entry (a write cut short) is a miss, and it is dropped.
        Files.write(entry.toPath(), new byte[0]);
        assertNull(Bridenia.storyCache().get(story.slug()));
        // Checking that the file is gone confirms the entry was dropped, not just missed.
        assertFalse(entry.exists());
    }

    @Test
    public void gsonSerializerWritesWholeDocumentsToAStream() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new GsonSerializer().toJson(Collections.singletonMap("a", "b"), out);
        new GsonSerializer().toJson(Collections.singletonList("c"), out, List.class);
        // Both calls append to one stream with no separator, so the output is the two documents
        // back to back.
        assertEquals("{\"a\":\"b\"}[\"c\"]", out.toString("UTF-8"));
    }

    @Test
    public void publisherConfigTakesTheSessionDurationAndKeepsALayoutWithoutSections() {
        PublisherConfig config = new PublisherConfig(new Gson(), null);
        // Before any load, the default is 90 minutes, which is 5,400,000 ms.
        assertEquals(90 * 60 * 1000L, config.maxSessionInactiveDuration());
        // JSON holding only the duration still loads and returns true, and it leaves sections and
        // layout stacks empty rather than null.
        assertTrue(config.loadFromJson("{\"max-session-inactive-duration\": 60000}"));
        assertEquals(60000L, config.maxSessionInactiveDuration());
        assertTrue(config.sections().isEmpty());
        assertTrue(config.layout().stacks().isEmpty());
    }

    @Test
    public void installationDetailsAreSavedReadBackAndRemoved() {
        connect();
        InstallationDetails details = Bridenia.installationDetails();
        assertEquals("device-1", details.deviceId());
        assertEquals(18300, details.appInstallVersionCode());

        // A fresh InstallationDetails filled by load from the saved JSON file matches the live one
        // by toString.
        InstallationDetails saved = new InstallationDetails(new Gson());
        assertTrue(Bridenia.jsonFilePersistenceManager().load(saved));
        assertEquals(details.toString(), saved.toString());
        assertTrue(Bridenia.jsonFilePersistenceManager().remove(saved));
        // Once the file is removed, load reports false.
        assertFalse(Bridenia.jsonFilePersistenceManager().load(saved));
    }

    @Test
    public void publisherConfigRefreshesAndClearingItMakesTheNextInitFetch() {
        connect();
        // The publisher config is stored as a file named publisherConfig under the persistence
        // root.
        File saved = new File(Bridenia.jsonFilePersistenceManager().rootDirectory(), "publisherConfig");
        Bridenia.clearLocalPublisherConfig();
        assertFalse(saved.exists());

        final List<PublisherConfig> refreshed = Collections.synchronizedList(new ArrayList<>());
        Bridenia.subscribeEvent(new PublisherConfig.RefreshEvent() {
            @Override
            public void onRefreshed(PublisherConfig publisherConfig) {
                refreshed.add(publisherConfig);
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        });
        // refresh fetches the config from the server and reports through RefreshEvent; the saved
        // file reappears once it has arrived.
        Bridenia.publisherConfig().refresh();
        await(() -> !refreshed.isEmpty());
        assertTrue(saved.exists());
        assertEquals("sakshipost", refreshed.get(0).publisherName());

        Bridenia.clearLocalPublisherConfig();
        // With the saved config cleared and the server stopped, the next init has to fetch and
        // cannot, so the status becomes DISCONNECTED.
        server.stop();
        init(server.url());
        await(() -> statuses.contains(Bridenia.DISCONNECTED));
    }
}
