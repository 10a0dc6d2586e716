/*
 * Checks the home screen's tab pager against the test server's data under Robolectric: tab titles
 * and bar colours from the config's stack layout, the text of every row kind in each tab, offline
 * retry, caching, pull to refresh, paging, and a business adapter's insert notices. Tests edit
 * server.data, before or after launching, to change what the app receives. showTab, shownPage,
 * shownList, rowText and texts form the reading path. They find the page the pager is scrolled to
 * and its story list, bring every adapter position into a view holder, and gather the visible text
 * under each row, keyed by the holder's class. DrawerTest reuses showTab and texts.
 */
package com.bridenia.sakshipost;

import android.app.Fragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridenia.core.Bridenia;
import com.bridenia.sakshipost.Activities.HomeActivity;
import com.bridenia.sakshipost.Adapters.BusinessStackAdapter;
import com.bridenia.sakshipost.Fragments.BulkStackFragment;
import com.bridenia.sakshipost.Fragments.HomeStackFragment;
import com.bridenia.sakshipost.Fragments.StackFragment;
import com.bridenia.sakshipost.Holders.EntertainmentMovieReviewStoryHolder;
import com.bridenia.sakshipost.Holders.ListStoryHolder;
import com.bridenia.sakshipost.Holders.StoryListGalleryItemHolder;
import com.bridenia.sakshipost.Holders.StoryListHeader;
import com.bridenia.sakshipost.Holders.StorySlideShowViewHolder;
import com.bridenia.sakshipost.api.models.StoryListScreenModel;
import com.bridenia.sakshipost.Utils.Constants;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tabs: which there are and in what order, the rows of the bulk stacks, their colours.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest extends AppTestSupport {


    @Test
    public void theTabsFollowHomeScreenTabsWhereTheConfigHasTheStackAndColourTheBars() {
        // Rewrites the config's stack list in place: Sports is dropped and the rest are reversed,
        // because reversed.add(0, ...) puts each kept stack ahead of those already taken.
        JsonArray stacks = server.data.getAsJsonObject("config").getAsJsonObject("layout").getAsJsonArray("stacks");
        List<JsonElement> reversed = new ArrayList<>();
        for (JsonElement stack : stacks) {
            if (!stack.getAsJsonObject().get("heading").getAsString().equals("Sports")) {
                reversed.add(0, stack);
            }
        }
        // The array is emptied and refilled rather than replaced, so the same JsonArray inside
        // server.data carries the new order.
        while (stacks.size() > 0) {
            stacks.remove(0);
        }
        reversed.forEach(stacks::add);

        HomeActivity home = launchHome();
        TabLayout tabs = (TabLayout) home.findViewById(R.id.home_tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        // The expected titles keep a fixed order, whatever the reversed config order, and there is
        // no Sports tab because that stack was removed.
        assertEquals(Arrays.asList(home.getString(R.string.sp_homepage), home.getString(R.string.sp_entertainment),
                home.getString(R.string.sp_business), home.getString(R.string.sp_gallery), home.getString(R.string.sp_videos)), titles);

        // The colours are indexed by tab position. Homepage and Gallery both use the primary
        // colour.
        int[] colours = {R.color.colorPrimary, R.color.actionBarColorEntertainment, R.color.actionBarColorBusiness,
                R.color.colorPrimary, R.color.actionBarColorVideos};
        ViewPager pager = (ViewPager) home.findViewById(R.id.stack_container);
        // Tabs are visited out of order, ending at 0, so each check follows a switch from some
        // other tab. Both the toolbar and the tab strip must have taken the colour.
        for (int tab : new int[]{1, 2, 4, 3, 0}) {
            pager.setCurrentItem(tab, false);
            int colour = ContextCompat.getColor(home, colours[tab]);
            assertEquals(colour, ((ColorDrawable) ((Toolbar) home.findViewById(R.id.toolbar)).getBackground()).getColor());
            assertEquals(colour, ((ColorDrawable) tabs.getBackground()).getColor());
        }
    }

    @Test
    public void everyRowKindOfTheBulkStacksShowsItsStories() {
        HomeActivity home = launchHome();
        ViewPager pager = (ViewPager) home.findViewById(R.id.stack_container);

        // Tab 0 is the homepage. Its rows come back grouped by holder kind, and each group is
        // checked for the stories that kind should show.
        Map<String, List<String>> rows = showTab(home, pager, 0);
        assertTrue(rows.get("header").containsAll(Arrays.asList("A day at the new science museum", "Leaders meet on climate goals",
                "Police bust a cyber fraud ring", "Guest column: why cities need trees", "Editors pick: the weavers of Pochampally")));
        assertTrue(rows.get("row").containsAll(Arrays.asList("Ceasefire talks resume", "Chain snatchers arrested",
                "New phone launches with a week of battery", "Local club wins the state league")));
        assertTrue(rows.get("strip").containsAll(Arrays.asList("Final over highlights", "Monsoon in pictures")));

        rows = showTab(home, pager, 1);
        assertTrue(rows.get("header").contains("Trailer of the festival opener"));
        assertTrue(rows.get("row").contains("Star cast announced for the historical epic"));
        assertTrue(rows.get("strip").containsAll(Arrays.asList("Red carpet at the film awards", "Trailer of the festival opener")));
        // The Entertainment tab is the one checked for a movie review row.
        assertTrue(rows.get("movie reviews").contains("Review: The Last Harbour"));

        rows = showTab(home, pager, 2);
        assertTrue(rows.get("header").containsAll(Arrays.asList("Final over highlights", "Shooter wins the Olympic quota", "Kabaddi league returns")));
        assertTrue(rows.get("row").contains("Local club wins the state league"));
        assertTrue(rows.get("strip").containsAll(Arrays.asList("Marathon morning", "Final over highlights")));

        rows = showTab(home, pager, 3);
        assertTrue(rows.get("header").containsAll(Arrays.asList("Budget explained in two minutes", "A scooter that folds into a bag",
                "Home loans get cheaper", "Why everyone is buying smart watches", "Five gadgets under five thousand")));
        assertTrue(rows.get("row").contains("Sensex climbs to a new high"));
        // The Business tab, index 3, is the one checked for a slideshow row.
        assertTrue(rows.get("slideshow").contains("Family firm goes global"));
    }

    @Test
    public void theGalleryAndVideosTabsListTheirSectionsStories() {
        HomeActivity home = launchHome();
        ViewPager pager = (ViewPager) home.findViewById(R.id.stack_container);
        // Tabs 4 and 5 are checked against all their text together, whatever row kinds they use.
        assertTrue(texts(showTab(home, pager, 4)).containsAll(Arrays.asList(
                "Monsoon in pictures", "Red carpet at the film awards", "Marathon morning")));
        assertTrue(texts(showTab(home, pager, 5)).containsAll(Arrays.asList(
                "Final over highlights", "Trailer of the festival opener", "Budget explained in two minutes")));
    }

    @Test
    public void offlineATabShowsRetryWhichLoadsItOnceBackOnline() {
        HomeActivity home = launchHome();
        ViewPager pager = (ViewPager) home.findViewById(R.id.stack_container);
        // Tabs 3 and 5 are opened only after the connection is cut, so their load meets no network
        // and must leave the no internet view showing.
        SplashPathsTest.setConnected(false);
        for (int tab : new int[]{3, 5}) {
            pager.setCurrentItem(tab, false);
            // Two seconds of looper time let the failed load swap in the no internet layout before
            // it is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(shownPage(pager).findViewById(R.id.ll_no_internet).isShown());
        }
        SplashPathsTest.setConnected(true);
        for (int tab : new int[]{3, 5}) {
            pager.setCurrentItem(tab, false);
            shadowOf(Looper.getMainLooper()).idle();
            // Back online, the retry button on each page that failed does the reload. showTab then
            // waits for the list and reads every row.
            shownPage(pager).findViewById(R.id.retry_button).performClick();
            // Tab 3 must show a story of the Business stack and tab 5 one of the Videos list.
            assertTrue(texts(showTab(home, pager, tab)).contains(tab == 3 ? "Family firm goes global" : "Final over highlights"));
        }
    }

    /**
     * Instrumenting these packages puts their time reads under Robolectric's control, so advancing
     * the looper's clock by thirty minutes below can age the cached stack.
     */
    @Test
    @Config(instrumentedPackages = {"com.bridenia.core.cache", "com.bridenia.sakshipost.api"})
    public void aStackIsKeptInItsCacheForThirtyMinutesAndPullToRefreshFetchesItAnew() {
        HomeActivity first = launchHome();
        await(() -> shownText(first).contains("A day at the new science museum"));
        // The headline changes on the server after the first load. The second activity still shows
        // the old headline, which proves it read the cache.
        headline("s01", "A night at the new science museum");

        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> shownText(again).contains("A day at the new science museum"));
        ViewPager pager = (ViewPager) again.findViewById(R.id.stack_container);
        SwipeRefreshLayout pull = (SwipeRefreshLayout) shownList(pager).getParent();
        // Calls the SwipeRefreshLayout's private mListener directly to start a refresh without a
        // touch gesture. The new headline must then appear, so a refresh goes past the cache.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
        await(() -> shownText(again).contains("A night at the new science museum"));

        headline("s01", "A week at the new science museum");
        // After thirty minutes of looper time, a fresh activity shows the third headline without a
        // refresh, so the cached stack has expired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        HomeActivity later = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> shownText(later).contains("A week at the new science museum"));
    }

    @Test
    public void aPullToRefreshOfflineOrFailingStopsItsSpinnerAndLeavesTheListScrollable() throws Exception {
        HomeActivity home = launchHome();
        ViewPager pager = (ViewPager) home.findViewById(R.id.stack_container);
        showTab(home, pager, 0);
        SplashPathsTest.setConnected(false);
        ScreenTestSupport.pullToRefresh(shownList(pager));
        // The spinner must already be stopped after the offline pull, checked without any await.
        assertFalse(((SwipeRefreshLayout) shownPage(pager).findViewById(R.id.swipeContainer)).isRefreshing());
        SplashPathsTest.setConnected(true);
        // The offline pull leaves a retry button. Once reconnected, clicking it reloads the list,
        // and the reloaded list must still move under a drag.
        shownPage(pager).findViewById(R.id.retry_button).performClick();
        await(() -> shownList(pager) != null);
        assertTrue(scrollsOnDrag(shownList(pager)));

        // Pointing the publisher URL at port 1 on localhost makes the next refresh fail to
        // connect. The spinner must still stop and the list must still scroll.
        Constants.setSharedPrefrence(home, Constants.PUBLISHER_URL, "http://localhost:1/");
        RecyclerView list = shownList(pager);
        ScreenTestSupport.pullToRefresh(list);
        await(() -> !((SwipeRefreshLayout) list.getParent()).isRefreshing());
        assertTrue(scrollsOnDrag(list));
    }

    @Test
    public void aBulkStackMadeBeforeTheSdkIsReadySendsTheReaderHomeWithoutLoading() {
        HomeActivity home = launchHome();
        await(() -> shownText(home).contains("A day at the new science museum"));
        // Invalidates the SDK after launch and then puts a new bulk stack in place, which must
        // finish the activity instead of loading.
        Bridenia.invalidateSDK();
        home.replaceFragment(BulkStackFragment.newInstance("homepage", "Homepage"), "stack");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    /**
     * The home stack of one bulk request: its World row, and a refresh that fails.
     */
    @Test
    public void theHomeStackShowsTheWorldStoriesAndAFailedRefreshLeavesItScrollable() throws Exception {
        HomeActivity home = launchHome();
        await(() -> shownText(home).contains("A day at the new science museum"));
        // stackList swaps the fragment in directly instead of reaching it through a tab.
        RecyclerView list = stackList(home, HomeStackFragment.newInstance("homepage", "Homepage"));
        List<String> texts = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            final int at = position;
            // The scroll and the holder lookup both sit inside the await, so the scroll is
            // repeated until that row is bound.
            await(() -> {
                list.scrollToPosition(at);
                return list.findViewHolderForAdapterPosition(at) != null;
            });
            texts.addAll(rowText(list.findViewHolderForAdapterPosition(at).itemView));
        }
        // The collected texts serve as the failure message, showing which rows were found.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Leaders meet on climate goals", "Ceasefire talks resume")));

        Constants.setSharedPrefrence(home, Constants.PUBLISHER_URL, "http://localhost:1/");
        ScreenTestSupport.pullToRefresh(list);
        await(() -> !((SwipeRefreshLayout) list.getParent()).isRefreshing());
        assertTrue(scrollsOnDrag(list));
    }

    /**
     * A Home stack of the World stories (21, a page and one more): each page in the stack's sort
     * type, asked for once after a refresh.
     */
    @Test
    public void aStackPagesOnInItsSortTypeOnceAfterARefresh() throws Exception {
        // Every story gains the Home section, and stories already in World also join the world
        // group. This is what the World stack is built from.
        for (JsonElement story : server.data.getAsJsonArray("stories")) {
            homeSection(story.getAsJsonObject(), "World", "world");
        }
        HomeActivity home = launchHome();
        await(() -> shownText(home).contains("A day at the new science museum"));
        RecyclerView list = stackList(home, StackFragment.newInstance("world", "World", true));
        // The first adapter is kept so the wait passes only after the refresh has built a new
        // adapter holding the first page of 20.
        RecyclerView.Adapter first = list.getAdapter();
        ScreenTestSupport.pullToRefresh(list);
        await(() -> list.getAdapter() != first && list.getAdapter().getItemCount() == 20);
        // Scrolling to the end asks for the next page, which brings the one story left, making 21.
        ScreenTestSupport.scrollToEnd(list);
        await(() -> list.getAdapter().getItemCount() > 20);
        // A second scroll to the end must leave the count at 21, with no page fetched or added
        // twice.
        ScreenTestSupport.scrollToEnd(list);
        assertEquals(21, list.getAdapter().getItemCount());
    }

    /**
     * The Entertainment stack's stories wait for its movie reviews, however slow they are.
     */
    @Test
    public void theEntertainmentStackShowsItsMovieReviewsThatComeLate() throws Exception {
        for (JsonElement story : server.data.getAsJsonArray("stories")) {
            homeSection(story.getAsJsonObject(), "Entertainment", "entertainment");
        }
        // Answers for the stories path that concern Movie Reviews are held back. The scroll below
        // must still reach a Read more row.
        holdAnswers("api/stories", "Movie Reviews", false);
        HomeActivity home = launchHome();
        await(() -> shownText(home).contains("A day at the new science museum"));
        RecyclerView list = stackList(home, StackFragment.newInstance("entertainment", "Entertainment", true));
        ScreenTestSupport.scrollTo(list, home.getString(R.string.read_more));
    }

    /**
     * Puts the story in the Home section, and in the group when it is in the named section.
     */
    private static void homeSection(JsonObject story, String section, String group) {
        // A new Home section object is built for each story and appended after the loop.
        JsonObject home = new JsonObject();
        home.addProperty("id", "home");
        home.addProperty("name", "Home");
        // Each section whose name matches adds the group to story-groups. A story with no such
        // section keeps its groups unchanged.
        for (JsonElement each : story.getAsJsonArray("sections").deepCopy()) {
            if (each.getAsJsonObject().get("name").getAsString().equals(section)) {
                story.getAsJsonArray("story-groups").add(group);
            }
        }
        // Every story passed in gains the Home section, whatever its other sections are.
        story.getAsJsonArray("sections").add(home);
    }

    /**
     * Puts the fragment in the home screen's place; its story list, once it has its rows.
     */
    private static RecyclerView stackList(HomeActivity home, Fragment fragment) {
        home.replaceFragment(fragment, "stack");
        // The one-element array lets the await lambda hand back the list it found. The wait holds
        // until this fragment is the current one and its list has an adapter and at least one
        // laid-out child.
        RecyclerView[] list = new RecyclerView[1];
        await(() -> home.getmFragment() == fragment
                && (list[0] = ScreenTestSupport.shownList(home.getWindow().getDecorView(), R.id.section_stories_list)) != null
                && list[0].getAdapter() != null && list[0].getChildCount() > 0);
        return list[0];
    }

    /**
     * Drags a finger up the list from its top, as a reader scrolls it; whether the list moved.
     */
    static boolean scrollsOnDrag(RecyclerView list) {
        // Starts at the top so the drag has room to move the list. The offset is compared before
        // and after a flick over 60 percent of the list's height.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        int before = list.computeVerticalScrollOffset();
        flickUp(list, (int) (list.getHeight() * 0.6f));
        return list.computeVerticalScrollOffset() != before;
    }

    @Test
    public void aPageAddedToTheBusinessStackIsReportedAfterTheRowsItHolds() {
        // The adapter starts empty, with null as its second argument. Its insert notices are
        // recorded before any add.
        BusinessStackAdapter stack = new BusinessStackAdapter(new ArrayList<>(), null);
        List<String> inserted = insertedRanges(stack);
        // The first page of one model is reported at 0 with a count of 1. The second page of two
        // starts at 1, after the row already held, which gives 0+1 and 1+2.
        stack.add(Arrays.asList(new StoryListScreenModel(null, null, "Business", 0, 0)));
        stack.add(Arrays.asList(new StoryListScreenModel(null, null, "Business", 1, 1), new StoryListScreenModel(null, null, "Business", 1, 2)));
        assertEquals("[0+1, 1+2]", inserted.toString());
    }

    /**
     * The ranges the adapter reports inserted from now on, each as start+count.
     */
    static List<String> insertedRanges(RecyclerView.Adapter<?> adapter) {
        List<String> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Only insertions are recorded. Changes, moves and removals are not, and the list
                // keeps growing while the observer stays registered.
                inserted.add(positionStart + "+" + itemCount);
            }
        });
        return inserted;
    }

    private void headline(String story, String headline) {
        // Sets the headline of every server story with that id, so later requests return the new
        // text.
        for (JsonElement each : server.data.getAsJsonArray("stories")) {
            if (each.getAsJsonObject().get("id").getAsString().equals(story)) {
                each.getAsJsonObject().addProperty("headline", headline);
            }
        }
    }

    /**
     * Selects the tab, waits for its list, and returns the text of its rows by
     * kind, scrolling the list through every row.
     */
    static Map<String, List<String>> showTab(HomeActivity home, ViewPager pager, int tab) {
        // Selecting without smooth scroll puts the page in place at once. The wait then holds
        // until the page shows a list that has an adapter.
        pager.setCurrentItem(tab, false);
        final RecyclerView[] shown = new RecyclerView[1];
        await(() -> (shown[0] = shownList(pager)) != null);
        RecyclerView list = shown[0];
        Map<String, List<String>> rows = new HashMap<>();
        // The item count comes from the first list found, but each pass looks up the page's list
        // again. A list that is swapped or hidden mid-walk is waited for rather than read stale.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            final int at = position;
            final RecyclerView.ViewHolder[] laidOut = new RecyclerView.ViewHolder[1];
            await(() -> {
                RecyclerView current = shownList(pager);
                if (current == null) {
                    return false;
                }
                current.scrollToPosition(at);
                return (laidOut[0] = current.findViewHolderForAdapterPosition(at)) != null;
            });
            RecyclerView.ViewHolder holder = laidOut[0];
            // The holder's class picks the key. Any other holder is keyed by its string form, so
            // unknown kinds still appear in the map.
            String kind = holder instanceof StoryListHeader ? "header"
                    : holder instanceof ListStoryHolder ? "row"
                    : holder instanceof StoryListGalleryItemHolder ? "strip"
                    : holder instanceof EntertainmentMovieReviewStoryHolder ? "movie reviews"
                    : holder instanceof StorySlideShowViewHolder ? "slideshow" : String.valueOf(holder);
            rows.computeIfAbsent(kind, k -> new ArrayList<>()).addAll(rowText(holder.itemView));
        }
        return rows;
    }

    /**
     * The text a row shows, whether or not the list has scrolled it fully on screen.
     */
    static List<String> rowText(View view) {
        List<String> texts = new ArrayList<>();
        // Hidden and gone views are skipped, along with everything under them. Visibility is
        // checked rather than position on screen, so rows partly scrolled off still count.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are skipped. Texts are gathered depth first, each view before its children,
        // in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(rowText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static List<String> texts(Map<String, List<String>> rows) {
        // Joins the texts of all row kinds into one list. The HashMap gives no fixed order of
        // kinds, so callers only test whether a text is present.
        List<String> all = new ArrayList<>();
        rows.values().forEach(all::addAll);
        return all;
    }

    /**
     * The pager's current page.
     */
    static View shownPage(ViewPager pager) {
        // The shown page is the child whose left edge matches the pager's horizontal scroll. Pages
        // kept beside it have other left edges. Returns null when no page lines up.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.isShown() && page.getLeft() == pager.getScrollX()) {
                return page;
            }
        }
        return null;
    }

    /**
     * The story list of the pager's current page, once it has one.
     */
    static RecyclerView shownList(ViewPager pager) {
        View page = shownPage(pager);
        RecyclerView list = page == null ? null : (RecyclerView) page.findViewById(R.id.section_stories_list);
        // Returns null unless the list is shown and has an adapter, which lets callers await a
        // page that is still loading.
        return list != null && list.isShown() && list.getAdapter() != null ? list : null;
    }
}
