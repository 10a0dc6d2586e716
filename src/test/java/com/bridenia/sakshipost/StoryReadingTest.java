/*
 * Opens stories from the home list and checks the story pager: the page it opens at and how it
 * moves, the rows a story shows and what they hold, and what tapping images, videos, the author, a
 * tag, comments and share buttons starts. It also checks the events that reach the server, the
 * offline retry, back navigation and broadcast receivers. The private helpers work on the view
 * tree directly. open taps a headline, and awaitPage waits for the matching page to be wholly on
 * screen. rows names each laid-out row by its view holder's class. find walks the tree depth-first
 * with a predicate that withText and shown build on. lastEvent reads events back from the server's
 * recorded list.
 */
package com.bridenia.sakshipost;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bridenia.core.Bridenia;
import com.bridenia.core.author.Author;
import com.bridenia.core.cache.DiskCacheProvider;
import com.bridenia.core.commons.Parcels;
import com.bridenia.core.story.Story;
import com.bridenia.core.story.StoryElement;
import com.bridenia.sakshipost.Activities.HomeActivity;
import com.bridenia.sakshipost.Activities.ImagePreviewActivity;
import com.bridenia.sakshipost.Activities.VideoPlayerActivity;
import com.bridenia.sakshipost.Activities.YoutubePlayerActivity;
import com.bridenia.sakshipost.Adapters.AuthorListAdapter;
import com.bridenia.sakshipost.Fragments.AuthorDetailFragment;
import com.bridenia.sakshipost.Fragments.StoryPagerFragment;
import com.bridenia.sakshipost.Fragments.TagListFragment;
import com.bridenia.sakshipost.Model.StoryElementList;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reading a story: opened from the home list as a reader does, against the stand-ins. Tests that
 * look at rows further down run on a tall screen, so every row of a story is laid out at once.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryReadingTest extends AppTestSupport {

    /**
     * Headlines that identify the museum and poll stories, both on the home list and in each
     * page's hero.
     */
    private static final String MUSEUM = "A day at the new science museum";
    private static final String POLL = "Readers poll: should the metro run all night";

    @Test
    @Config(qualifiers = "h4000dp")
    public void thePagerOpensAtTheTappedStoryAndMovesBySwipesAndTheNextPreviousRows() {
        HomeActivity home = launchHome();
        // The pager opens at index 1 on the tapped poll story. Its next/previous rows then lead to
        // the museum story at index 0 and, after a swipe back to the poll, to the monsoon story at
        // index 2.
        RecyclerView page = open(home, POLL);
        assertTrue(rows(page).contains("StoryElementOpinionPollViewHolder"));
        ViewPager pager = (ViewPager) home.findViewById(R.id.story_pager_fragment_viewpager);
        assertEquals(1, pager.getCurrentItem());

        click(withText(page, MUSEUM));
        awaitPage(home, MUSEUM);
        assertEquals(0, pager.getCurrentItem());

        // Swiping left from index 0 moves the pager on to the poll page at index 1.
        swipeLeft(pager);
        page = awaitPage(home, POLL);
        click(withText(page, "Monsoon in pictures"));
        awaitPage(home, "Monsoon in pictures");
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    @Config(qualifiers = "h4000dp")
    public void theMuseumStoryShowsItsHeroEveryElementAndTheRowsAfterThem() {
        HomeActivity home = launchHome();
        RecyclerView page = open(home, MUSEUM);
        // Waiting for the related-stories row, the last one in the list, means every row is laid
        // out before the whole list is compared. The tall-screen qualifier keeps all of them as
        // children at once.
        await(() -> rows(page).contains("ElementRelatedStackHolder"));
        assertEquals(Arrays.asList("ElementStoryHeroHolder", "ElementStoryTextHolder", "ElementStoryImageHolder",
                "ElementStoryTitleHolder", "ElementStorySummaryHolder", "ElementStoryQuoteHolder", "ElementStoryQuoteHolder",
                "ElementStoryBlurbHolder", "ElementStoryBigfactHolder", "ElementStoryQAHolder", "ElementStoryGalleryHolder",
                "ElementStorySlideShowViewHolder", "ElementStoryYoutubeHolder", "ElementStorySoundCloudHolder",
                "ElementStoryJsEmbedHolder", "ElementStoryTweetHolder", "ElementStoryWebHolder", "ElementStoryBitGravityHolder",
                "ElementStoryAuthorHolder", "ElementStoryTagHolder", "ElementNextPreviousStoryNavigationHolder",
                "ElementStoryDisqusHolder", "ElementRelatedStackHolder"), rows(page));

        // Both the published and the edited times are formatted with this pattern from their epoch
        // milliseconds, and each is expected among the page's texts.
        SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy, hh:mm a");
        List<String> texts = texts(page);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Technology", MUSEUM,
                "Photo for " + MUSEUM, format.format(new Date(1796079000000L)),
                "What you will see", "Three floors, forty exhibits and a planetarium.", "The mayor",
                "Tickets are sold at the gate.", "40", "exhibits on show", "Is there parking?", "Yes, beside the east gate.",
                "Planetarium", "Opening day", server.url() + "museum-floor-plan", "City", "View comments",
                "New phone launches with a week of battery", "City startups raise record funding")));
        assertTrue(texts.contains(String.format(home.getString(R.string.sp_edited_date_string), format.format(new Date(1796079600000L)))));
        // The section name is drawn in its section's own color. The rating panel stays hidden,
        // because this story is not a review.
        assertEquals(Color.parseColor("#9C27B0"), ((TextView) page.findViewById(R.id.sp_section_name)).getCurrentTextColor());
        assertFalse(page.findViewById(R.id.story_list_ll_rating).isShown());
        // The 1200 x 800 hero is capped at the height that keeps its 3:2 at the screen's width.
        assertEquals((int) (home.getResources().getDisplayMetrics().widthPixels / 1.5f),
                ((ImageView) page.findViewById(R.id.sp_hero_image_iv)).getMaxHeight());
        // Collects the text under each clickable span of the first text row, in span order, to
        // check its two links.
        Spanned text = (Spanned) ((TextView) page.findViewById(R.id.story_text_holder_tv_text_element)).getText();
        List<String> links = new ArrayList<>();
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            links.add(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        }
        assertEquals(Arrays.asList("city guide", "museum site"), links);
        assertEquals("https://w.soundcloud.com/player/?url=https://soundcloud.com/stand-in/museum-tour",
                shadowOf((WebView) webView(page, "ElementStorySoundCloudHolder")).getLastLoadedUrl());
        assertEquals("<div>A map of the museum</div>", shadowOf(webView(page, "ElementStoryJsEmbedHolder")).getLastLoadDataWithBaseURL().data);
        assertEquals("<blockquote>Opening day at the museum</blockquote>", shadowOf(webView(page, "ElementStoryTweetHolder")).getLastLoadDataWithBaseURL().data);
        // Opening the page must have stored its related stories in the disk cache, under the story
        // id followed by RELATED_STORY_LIST.
        List<String> cached = new ArrayList<>();
        for (Story story : SakshiPostApp.relatedStoriesLruCache(new DiskCacheProvider(Bridenia.config())).get("s01_RELATED_STORY_LIST").mItems) {
            cached.add(story.headline());
        }
        assertEquals(Arrays.asList("New phone launches with a week of battery", "City startups raise record funding"), cached);

        // The film story's section has more stories than the five slots; one is a review.
        back(home);
        // The film story's related row must show five stories, two of them reviews, and leave a
        // third review out. Tapping one review opens a page whose rating bar shows 4.
        RecyclerView film = open(home, "Star cast announced for the historical epic");
        await(() -> rows(film).contains("ElementRelatedStackHolder"));
        assertTrue(texts(film).containsAll(Arrays.asList("Trailer of the festival opener", "Red carpet at the film awards",
                "Music director signs three films", "Review: The Last Harbour", "Review: Summer of Kites")));
        assertFalse(texts(film).contains("Review: Midnight Express Lane"));
        click(withText(film, "Review: The Last Harbour"));
        RecyclerView review = awaitPage(home, "Review: The Last Harbour");
        assertTrue(review.findViewById(R.id.story_list_ll_rating).isShown());
        assertEquals(4f, ((RatingBar) review.findViewById(R.id.store_list_rb_rating_bar)).getRating(), 0f);
    }

    @Test
    @Config(qualifiers = "h4000dp")
    public void tappingImagesVideosTheAuthorTagsAndCommentsOpensThem() {
        HomeActivity home = launchHome();
        RecyclerView page = open(home, MUSEUM);
        // Each image-bearing row, when tapped, must start ImagePreviewActivity with the tapped
        // photo selected; previewedPhoto reads back that photo's title.
        assertEquals("The main hall", previewedPhoto(home, row(page, "ElementStoryImageHolder")));
        // A gallery photo is tapped through the image that sits next to its caption, which is
        // found through the caption's parent.
        assertEquals("Robot hall", previewedPhoto(home, ((View) withText(page, "Robot hall").getParent()).findViewById(R.id.item_gallery_image)));
        assertEquals("Opening day", previewedPhoto(home, row(page, "ElementStorySlideShowViewHolder").findViewById(R.id.sm_image)));

        // The video row starts YoutubePlayerActivity with the story element wrapped in its extra,
        // and the element's URL is read back after unwrapping.
        row(page, "ElementStoryYoutubeHolder").performClick();
        Intent youtube = shadowOf(home).getNextStartedActivity();
        assertEquals(YoutubePlayerActivity.class.getName(), youtube.getComponent().getClassName());
        assertEquals("https://www.youtube.com/watch?v=stand1n0001",
                ((StoryElement) Parcels.unwrap(youtube.getParcelableExtra(YoutubePlayerActivity.INTENT_EXTRA_STORY_ELEM))).url());

        // The comments row opens the story's page on the site as a VIEW intent, at the base URL
        // followed by the story's slug.
        row(page, "ElementStoryDisqusHolder").findViewById(R.id.disqus_root_view).performClick();
        Intent comments = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, comments.getAction());
        assertEquals(Uri.parse(home.getString(R.string.base_url) + "a-day-at-the-new-science-museum/"), comments.getData());

        // The video row passes the file's URL to VideoPlayerActivity. Media info for a 60-second
        // file is registered under that URL before the activity is built, so its shadow player can
        // prepare and reach STARTED.
        row(page, "ElementStoryBitGravityHolder").findViewById(R.id.qs_video_thumbnail).performClick();
        Intent video = shadowOf(home).getNextStartedActivity();
        String videoUrl = server.url() + "video/museum-tour.mp4";
        assertEquals(videoUrl, video.getStringExtra(VideoPlayerActivity.ARG_URL));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(videoUrl)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The create listener collects the shadow of each player the activity makes; the first one
        // is checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Robolectric.buildActivity(VideoPlayerActivity.class, video).setup();
        await(() -> players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(videoUrl)), players.get(0).getDataSource());

        // The author row is the story's own author; it opens her page with her 29 stories' first 20.
        click(withText(page, "Anita Rao"));
        await(() -> home.getmFragment() instanceof AuthorDetailFragment
                && texts(home.getWindow().getDecorView()).contains("Anita writes on film and business."));
        // The author list holds one more item than the 20 stories on its first page.
        assertEquals(21, ((RecyclerView) home.findViewById(R.id.fragment_tag_list_rv_recyclerview)).getAdapter().getItemCount());
        back(home);
        // After going back, the museum page is looked up again, and its City tag opens a tag list
        // whose fragment tag ends with the tag name.
        click(withText(awaitPage(home, MUSEUM), "City"));
        await(() -> home.getmFragment() instanceof TagListFragment
                && (TagListFragment.class.getName() + " : City").equals(home.getmFragment().getTag()));
    }

    @Test
    public void authorsAddedToTheAuthorRowAreReportedAfterThoseItHolds() {
        // The adapter is built with null arguments, since only its insert notifications are read.
        AuthorListAdapter authors = new AuthorListAdapter(null, null);
        List<String> inserted = HomeTabsTest.insertedRanges(authors);
        // Each add must report a range that starts after the items already held: one at 0, then
        // two at 1, recorded as start+count.
        authors.add(Arrays.asList(new Author()));
        authors.add(Arrays.asList(new Author(), new Author()));
        assertEquals("[0+1, 1+2]", inserted.toString());
    }

    @Test
    public void shareButtonsUseTheAppWhenInstalledElseTheWebLinkAndSendTheShareEvent() {
        HomeActivity home = launchHome();
        RecyclerView page = open(home, MUSEUM);
        awaitPagesLoaded(home);
        String link = home.getString(R.string.base_url) + "a-day-at-the-new-science-museum";
        // A package with the Twitter app's name is installed, so the Twitter button shares through
        // that app with ACTION_SEND. The Facebook button, with no app installed, opens a web share
        // link instead.
        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        twitter.applicationInfo = new ApplicationInfo();
        twitter.applicationInfo.packageName = twitter.packageName;
        shadowOf(home.getPackageManager()).installPackage(twitter);

        page.findViewById(R.id.sm_button_facebook).performClick();
        // Every share button starts a chooser; sharedIntent unwraps the intent inside it.
        Intent facebook = sharedIntent(home);
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals(Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + link), facebook.getData());

        page.findViewById(R.id.sm_button_twitter).performClick();
        Intent tweet = sharedIntent(home);
        assertEquals(Intent.ACTION_SEND, tweet.getAction());
        assertEquals("com.twitter.android", tweet.getPackage());
        assertEquals(link, tweet.getStringExtra(Intent.EXTRA_TEXT));

        page.findViewById(R.id.sm_button_plus).performClick();
        Intent more = sharedIntent(home);
        assertEquals(Intent.ACTION_SEND, more.getAction());
        // The generic share text is "Summary: " followed by the headline, a full stop, a blank
        // line and then the link.
        assertEquals("Summary: " + MUSEUM + ".\n\n" + link, more.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(MUSEUM, more.getStringExtra(Intent.EXTRA_SUBJECT));

        page.findViewById(R.id.sm_button_google_plus).performClick();
        assertEquals(Uri.parse("https://plus.google.com/share?url=" + link), sharedIntent(home).getData());
        // The notifier posts every event in the order it was sent, so the Google+ share comes last.
        await(() -> lastEvent("content-share") != null
                && "Google plus".equals(lastEvent("content-share").get("social-media-type").getAsString()));
        // The last share event names the story by its content id, s01.
        assertEquals("s01", lastEvent("content-share").get("story-content-id").getAsString());
    }

    @Test
    public void elementsThatStayVisibleWhileScrollingReachTheStandIn() {
        HomeActivity home = launchHome();
        RecyclerView page = open(home, MUSEUM);
        // Opening posts the page view and visit of the story and of the page beside it. Scrolling
        // starts after them.
        awaitPagesLoaded(home);
        await(() -> lastEvent("story-view") != null);
        assertTrue(lastEvent("story-view").has("page-view-event-id"));
        // The reader stops on the rows after the hero, then scrolls them away.
        page.smoothScrollBy(0, 600);
        // The first scroll must come to rest, so the rows after the hero stay on screen before the
        // second, longer scroll carries them away.
        await(() -> page.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        page.smoothScrollBy(0, 3000);
        await(() -> lastEvent("story-element-view") != null);
        // The element view that is reported belongs to story s01 and card fc1.
        JsonObject seen = lastEvent("story-element-view");
        assertEquals("s01", seen.get("story-content-id").getAsString());
        assertEquals("fc1", seen.get("card-content-id").getAsString());
    }

    @Test
    public void anElementFlickedIntoViewAndOutAgainReachesTheStandIn() {
        HomeActivity home = launchHome();
        RecyclerView page = open(home, MUSEUM);
        awaitPagesLoaded(home);
        await(() -> lastEvent("story-view") != null);
        // Only the hero shows; the drag brings the first text and the image in, the fling takes
        // them away to the end of the story.
        flickUp(page, 400);
        await(() -> page.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        // The image, off screen at the first sample, is reported once it has gone again.
        await(() -> new ArrayList<>(server.events()).stream().anyMatch(event -> "story-element-view".equals(event.get("event-type").getAsString())
                && "f1-2".equals(event.getAsJsonObject("event").get("story-element-id").getAsString())));
    }

    @Test
    public void offlineAStoryShowsRetryAndRetryLoadsIt() {
        HomeActivity home = launchHome();
        await(() -> shownText(home).contains(MUSEUM));
        // The current network is kept so it can be put back for the retry. Clearing it makes the
        // opened story show its no-internet panel.
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(HomeActivity.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(withText(home.getWindow().getDecorView(), MUSEUM));
        await(() -> shown(home.getWindow().getDecorView(), R.id.ll_no_internet) != null);

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // With the network back, the retry button loads the story into the page and posts its
        // story view.
        shown(home.getWindow().getDecorView(), R.id.retry_button).performClick();
        awaitPage(home, MUSEUM);
        await(() -> lastEvent("story-view") != null);
        assertEquals("s01", lastEvent("story-view").get("story-content-id").getAsString());
    }

    @Test
    @Config(qualifiers = "h4000dp")
    public void backFromARelatedStorysPagerShowsTheFirstPagerAgain() {
        HomeActivity home = launchHome();
        RecyclerView page = open(home, MUSEUM);
        await(() -> rows(page).contains("ElementRelatedStackHolder"));
        click(withText(page, "City startups raise record funding"));
        awaitPage(home, "City startups raise record funding");
        back(home);
        awaitPage(home, MUSEUM);
    }

    @Test
    public void aClosedStoryPagerStopsHearingPollBroadcasts() {
        HomeActivity home = launchHome();
        await(() -> shownText(home).contains(MUSEUM));
        // LocalBroadcastManager's action map is read by reflection to count the receivers for
        // global_stats before the pager opens, while it is open and after it closes. A missing key
        // counts as zero.
        Map<String, List<?>> hearing = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(home), "mActions");
        int before = hearing.containsKey("global_stats") ? hearing.get("global_stats").size() : 0;
        open(home, MUSEUM);
        assertTrue(hearing.get("global_stats").size() > before);
        back(home);
        assertEquals(before, hearing.containsKey("global_stats") ? hearing.get("global_stats").size() : 0);
    }

    /**
     * Renamed, the museum story's first section is its own: the stand-in finds no story related
     * by it, and the page falls back to the home's five top news.
     */
    @Test
    @Config(qualifiers = "h4000dp")
    public void aRefreshedStoryWithNoRelatedStoriesHoldsTheTopNewsOnce() throws Exception {
        // The story data is edited before launch, so the server answers with the renamed section
        // from the first request on.
        for (JsonElement story : server.data.getAsJsonArray("stories")) {
            if (story.getAsJsonObject().get("id").getAsString().equals("s01")) {
                story.getAsJsonObject().getAsJsonArray("sections").get(0).getAsJsonObject().addProperty("name", "Museums");
            }
        }
        HomeActivity home = launchHome();
        RecyclerView page = open(home, MUSEUM);
        await(() -> rows(page).contains("ElementRelatedStackHolder"));
        // The first adapter is kept so the wait can tell the refreshed page from the original one.
        RecyclerView.Adapter first = page.getAdapter();
        ScreenTestSupport.pullToRefresh(page);
        await(() -> page.getAdapter() != first && rows(page).contains("ElementRelatedStackHolder"));
        // The related row now holds the fallback top news; tapping one of them opens a new pager
        // built from that row.
        click(withText(row(page, "ElementRelatedStackHolder"), "Final over highlights"));
        awaitPage(home, "Final over highlights");
        // The pager built from the related row holds five stories, the five top news, with none
        // repeated after the refresh.
        assertEquals(5, ((ViewPager) home.findViewById(R.id.story_pager_fragment_viewpager)).getAdapter().getCount());
    }

    /**
     * Taps the first row showing the headline on the home screen and waits for its story page.
     */
    private RecyclerView open(HomeActivity home, String headline) {
        // The headline must be on screen before the tap, since withText only matches views that
        // are shown.
        await(() -> shownText(home).contains(headline));
        click(withText(home.getWindow().getDecorView(), headline));
        await(() -> home.getmFragment() instanceof StoryPagerFragment);
        return awaitPage(home, headline);
    }

    /**
     * The story page wholly on screen once its hero shows the story, loaded by its slug.
     */
    private static RecyclerView awaitPage(HomeActivity home, String headline) {
        // A one-element array lets the polled lambda hand the page it found back to the caller.
        final RecyclerView[] page = new RecyclerView[1];
        Rect onScreen = new Rect();
        await(() -> {
            // Robolectric draws no frames, and ViewPager moves a page change on from
            // computeScroll, which drawing calls.
            View pager = home.findViewById(R.id.story_pager_fragment_viewpager);
            if (pager != null) {
                pager.computeScroll();
            }
            // The page counts as ready only when it is shown, its visible rectangle is as wide as
            // the view (so the pager has stopped between pages), and its headline view holds the
            // wanted headline.
            return (page[0] = (RecyclerView) shown(home.getWindow().getDecorView(), R.id.fragment_story_detail_rv_recycler_view)) != null
                    && page[0].getGlobalVisibleRect(onScreen) && onScreen.width() == page[0].getWidth()
                    && page[0].findViewById(R.id.sp_headline_tv) != null
                    && headline.contentEquals(((TextView) page[0].findViewById(R.id.sp_headline_tv)).getText());
        });
        return page[0];
    }

    /**
     * Waits until every page the story pager holds has loaded its story.
     */
    private static void awaitPagesLoaded(HomeActivity home) {
        // A story page with no adapter yet has not loaded; the wait ends once no such page is left
        // in the tree.
        await(() -> find(home.getWindow().getDecorView(), v -> v.getId() == R.id.fragment_story_detail_rv_recycler_view
                && ((RecyclerView) v).getAdapter() == null) == null);
    }

    /**
     * Taps the view and returns the title of the photo selected in the photo list that the preview
     * intent carries.
     */
    private static String previewedPhoto(HomeActivity home, View view) {
        view.performClick();
        Intent preview = shadowOf(home).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        StoryElementList photos = preview.getParcelableExtra("PHOTOS_LIST");
        return photos.mItems.get(photos.mSelectedItem).title();
    }

    /**
     * Checks that a chooser was started and returns the intent it wraps.
     */
    private static Intent sharedIntent(HomeActivity home) {
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Scans every recorded event in order and keeps the last one of the type, so the newest wins.
     * It returns that event's inner object, or null when none matched.
     */
    private JsonObject lastEvent(String type) {
        JsonObject last = null;
        for (JsonObject event : server.events()) {
            if (type.equals(event.get("event-type").getAsString())) {
                last = event.getAsJsonObject("event");
            }
        }
        return last;
    }

    /**
     * A swipe from right to left across the top of the pager (the hero, away from the rows that
     * scroll sideways themselves), as a finger makes it.
     */
    private static void swipeLeft(ViewPager pager) {
        // The finger starts at 90% of the width and moves 8% left in each of ten 10 ms steps,
        // reaching 10% at step 10. It lifts at 110 ms, so the pager sees a drag of 80% of its
        // width.
        long down = SystemClock.uptimeMillis();
        float y = 60;
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, pager.getWidth() * 0.9f, y, 0));
        for (int step = 1; step <= 10; step++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE,
                    pager.getWidth() * (0.9f - step * 0.08f), y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, pager.getWidth() * 0.1f, y, 0));
    }

    /**
     * Lists the simple class name of each laid-out row's view holder, in child order.
     */
    private static List<String> rows(RecyclerView page) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < page.getChildCount(); i++) {
            rows.add(page.getChildViewHolder(page.getChildAt(i)).getClass().getSimpleName());
        }
        return rows;
    }

    /**
     * Returns the first laid-out row whose view holder has that simple class name.
     */
    private static View row(RecyclerView page, String holder) {
        return page.getChildAt(rows(page).indexOf(holder));
    }

    /**
     * A web-embed row is either the WebView itself or holds one inside it; this returns the first
     * found.
     */
    private static WebView webView(RecyclerView page, String holder) {
        View row = row(page, holder);
        return row instanceof WebView ? (WebView) row : (WebView) find(row, v -> v instanceof WebView);
    }

    /**
     * Gathers every text under the view through AppStart.collectText.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        AppStart.collectText(view, texts);
        return texts;
    }

    /**
     * Matches only views that are shown and have a visible rectangle, so rows scrolled out of the
     * list do not count.
     */
    private static View withText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()
                && v.getGlobalVisibleRect(new Rect()));
    }

    private static View shown(View root, int id) {
        return find(root, v -> v.getId() == id && v.isShown() && v.getGlobalVisibleRect(new Rect()));
    }

    /**
     * Pre-order, depth-first walk: a parent is tested before its children, and the first match is
     * returned.
     */
    private static View find(View view, java.util.function.Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Back from a screen of the home's fragment stack. Robolectric's Activity.onBackPressed only
     * finishes the activity, where Android pops the fragment back stack first.
     */
    private static void back(HomeActivity home) {
        home.getFragmentManager().popBackStackImmediate();
    }

    /**
     * Taps the view, or the nearest view around it that takes taps.
     */
    private static void click(View view) {
        // Climbs from the view to the nearest ancestor that has a click listener. Unlike
        // ScreenTestSupport.click, it tests for listeners rather than the clickable flag.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
