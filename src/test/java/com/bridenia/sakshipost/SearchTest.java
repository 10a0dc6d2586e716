/*
 * Drives the toolbar search on the home screen that ScreenTestSupport opens before each test. The
 * tests check that results come twenty to a page with more added on scroll, that a new term
 * replaces the old results, and the empty and offline states. They also check leaving the search
 * before it answers and opening a result. Each test calls search first and then reads the list
 * returned by shownList, which waits until that list is on screen and has an adapter, so counts
 * are never read from a list that is still empty.
 */
package com.bridenia.sakshipost;

import android.support.v7.widget.RecyclerView;

import com.bridenia.sakshipost.Fragments.SearchFragment;
import com.bridenia.sakshipost.Fragments.StoryPagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The toolbar's search: "report" is in the text of 51 stories, "summary" in every one's (59).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ScreenTestSupport {

    @Test
    public void aTermListsItsStoriesTwentyAPageAndMoreOnScroll() {
        search("report");
        RecyclerView results = shownList(R.id.search_stories_list);
        // The first page holds 20 of the 51 stories that match "report". Scrolling to the last row
        // asks for the next page, which brings the count to 40.
        assertEquals(20, results.getAdapter().getItemCount());
        scrollToEnd(results);
        await(() -> results.getAdapter().getItemCount() == 40);
    }

    @Test
    public void aNewTermRunsANewSearchPagedFromItsStart() {
        search("report");
        RecyclerView results = shownList(R.id.search_stories_list);
        scrollToEnd(results);
        await(() -> results.getAdapter().getItemCount() == 40);

        // The adapter object is kept so the wait below can tell when the new term's results have
        // replaced it, rather than reading the old 40 rows.
        RecyclerView.Adapter reportResults = results.getAdapter();
        search("summary");
        await(() -> results.getAdapter() != reportResults);
        scrollToEnd(results);
        // More than 20 rows shows that the second page of the new term has loaded. The story must
        // then be found by scrolling from row 0, since paging starts again for the new term.
        await(() -> results.getAdapter().getItemCount() > 20);
        scrollTo(results, "Editors pick: the weavers of Pochampally");
    }

    @Test
    public void noMatchShowsTheNoStoriesTextInPlaceOfTheEarlierResults() {
        search("report");
        RecyclerView results = shownList(R.id.search_stories_list);
        // The earlier results stay in the list until the empty answer arrives. Finding no child
        // rows afterwards shows they were dropped, not just covered.
        search("submarine");
        awaitShown(home.getString(R.string.no_stories));
        assertEquals(0, results.getChildCount());
    }

    @Test
    public void offlineShowsTheSnackbarWhoseRetrySearches() {
        // The network is switched off before searching and back on before retry is tapped, so only
        // the retry reaches the server.
        setOnline(false);
        search("report");
        awaitShown(home.getString(R.string.no_internet));
        setOnline(true);
        tap(home.getString(R.string.retry));
        awaitShown("Star cast announced for the historical epic");
    }

    @Test
    public void leavingTheSearchBeforeItsResultsComeKeepsTheHomeScreen() throws Exception {
        // The search request's answer is held back, so the search fragment is popped before its
        // results can arrive. The home list must still be there once the held answers are let
        // through.
        holdAnswers("api/v1/search", null, false);
        search("report");
        await(() -> home.getmFragment() instanceof SearchFragment);
        home.getFragmentManager().popBackStack();
        awaitHeldAnswers();
        awaitShown("A day at the new science museum");
    }

    @Test
    public void aResultOpensTheStoryPager() {
        search("monsoon");
        tap("Monsoon in pictures");
        await(() -> home.getmFragment() instanceof StoryPagerFragment);
        awaitShown("Monsoon in pictures");
    }
}
