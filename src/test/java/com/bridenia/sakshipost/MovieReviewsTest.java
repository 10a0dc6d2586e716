/*
 * Exercises the movie review strip and its Read more path through the ScreenTestSupport helpers:
 * tab or section navigation, scrolling lists to a text, tapping, and waiting for fragments. Two
 * tests start from the Entertainment home tab and open a MovieReviewFragment. The other two start
 * from the Entertainment section, where Read more or the Movie Reviews tab switches the section
 * list to a MovieReviewAdapter. The first test grows the server's story list before navigating, so
 * there are more reviews to page through.
 */
package com.bridenia.sakshipost;

import android.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.bridenia.sakshipost.Adapters.EntertainmentStackAdapter;
import com.bridenia.sakshipost.Adapters.MovieReviewAdapter;
import com.bridenia.sakshipost.Fragments.MovieReviewFragment;
import com.bridenia.sakshipost.Fragments.StoryPagerFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The movie-review strip's "Read more", on the Entertainment home tab and in the Entertainment
 * section. The stand-in has five reviews (review Paper Boats, s29, the oldest); the home tab's
 * strip comes with the first four.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieReviewsTest extends ScreenTestSupport {

    /**
     * With 21 older reviews, 26 in all, the strip pages on from its four and Read more from the
     * strip's 24: each review is listed once.
     */
    @Test
    public void theHomeTabsStripAndItsReadMorePageOnFromTheReviewsTheyHold() {
        // Works on a deep copy and puts it back with server.data.add once the copies are appended.
        JsonArray stories = server.data.getAsJsonArray("stories").deepCopy();
        JsonObject review = null;
        for (JsonElement story : stories) {
            if (story.getAsJsonObject().get("id").getAsString().equals("s29")) {
                review = story.getAsJsonObject();
            }
        }
        // Each copy is i minutes older than s29, so Older review 21 is the oldest of all. Each
        // copy also drops its second section entry.
        for (int i = 1; i <= 21; i++) {
            JsonObject older = review.deepCopy();
            older.addProperty("id", "older-" + i);
            older.addProperty("slug", "older-review-" + i);
            older.addProperty("headline", "Older review " + i);
            older.addProperty("last-published-at", review.get("last-published-at").getAsLong() - i * 60000L);
            older.getAsJsonArray("sections").remove(1);
            stories.add(older);
        }
        server.data.add("stories", stories);
        click(find(home.findViewById(R.id.home_tabs), "Entertainment", true));
        await(() -> shownList(R.id.section_stories_list).getAdapter() instanceof EntertainmentStackAdapter);
        scrollTo(shownList(R.id.section_stories_list), home.getString(R.string.read_more));
        RecyclerView strip = shownList(R.id.movie_review_rv_recyclerview);
        // The strip must reach 24 reviews before Read more is tapped. The review list then starts
        // from those 24, and its own next page brings the last two, making 26.
        await(() -> strip.getAdapter().getItemCount() == 24);
        tap(home.getString(R.string.read_more));
        await(() -> home.getmFragment() instanceof MovieReviewFragment);
        RecyclerView reviews = shownList(R.id.movie_review_fragment_rv_recyclerview);
        scrollToEnd(reviews);
        await(() -> reviews.getAdapter().getItemCount() == 26);
        // Scrolling to the oldest copy shows that the last page reached the list.
        scrollTo(reviews, "Older review 21");
    }

    /**
     * The review list as the system makes it again, on rotation or restore: from its class and
     * arguments.
     */
    @Test
    public void theHomeTabsReadMoreListMadeAgainFromItsArgumentsShowsTheReviews() {
        click(find(home.findViewById(R.id.home_tabs), "Entertainment", true));
        await(() -> shownList(R.id.section_stories_list).getAdapter() instanceof EntertainmentStackAdapter);
        scrollTo(shownList(R.id.section_stories_list), home.getString(R.string.read_more));
        tap(home.getString(R.string.read_more));
        await(() -> home.getmFragment() instanceof MovieReviewFragment);
        Fragment shown = home.getmFragment();
        // Fragment.instantiate builds the new fragment from the class name and arguments alone.
        // Any state the shown instance holds outside its arguments is not carried over.
        home.replaceFragment(Fragment.instantiate(home, MovieReviewFragment.class.getName(), shown.getArguments()), "reviews");
        await(() -> home.getmFragment() != shown);
        awaitShown("Review: The Last Harbour");
    }

    @Test
    public void theSectionsReadMoreOpensItsMovieReviewsTab() {
        openSection("Entertainment");
        scrollTo(shownList(R.id.section_stories_list), home.getString(R.string.read_more));
        tap(home.getString(R.string.read_more));
        // In the section, Read more switches the section list's adapter to a MovieReviewAdapter
        // rather than opening a MovieReviewFragment.
        await(() -> shownList(R.id.section_stories_list).getAdapter() instanceof MovieReviewAdapter);
        awaitShown("Review: The Last Harbour");
    }

    @Test
    public void aReviewOpensInThePager() {
        openSection("Entertainment");
        tap("Movie Reviews");
        await(() -> shownList(R.id.section_stories_list).getAdapter() instanceof MovieReviewAdapter);
        tap("Review: The Last Harbour");
        await(() -> home.getmFragment() instanceof StoryPagerFragment);
        // The pager is checked by the photo description of the review that was tapped.
        awaitShown("Photo for Review: The Last Harbour");
    }
}
