package com.bridenia.sakshipost;

import android.support.v7.widget.RecyclerView;

import com.bridenia.sakshipost.Adapters.EntertainmentStackAdapter;
import com.bridenia.sakshipost.Adapters.MovieReviewAdapter;
import com.bridenia.sakshipost.Fragments.MovieReviewFragment;
import com.bridenia.sakshipost.Fragments.StoryPagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The movie-review strip's "Read more", on the Entertainment home tab and in the Entertainment
 * section. The stand-in has five reviews; the home tab's strip holds the first four.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieReviewsTest extends ScreenTestSupport {

    @Test
    public void theHomeTabsReadMoreOpensTheReviewsAndScrollingLoadsMore() {
        click(find(home.findViewById(R.id.home_tabs), "Entertainment", true));
        await(() -> shownList(R.id.section_stories_list).getAdapter() instanceof EntertainmentStackAdapter);
        scrollTo(shownList(R.id.section_stories_list), home.getString(R.string.read_more));
        tap(home.getString(R.string.read_more));
        await(() -> home.getmFragment() instanceof MovieReviewFragment);
        RecyclerView reviews = shownList(R.id.movie_review_fragment_rv_recyclerview);
        scrollToEnd(reviews);
        await(() -> reviews.getAdapter().getItemCount() == 5);
        scrollTo(reviews, "Review: Paper Boats");
    }

    @Test
    public void theSectionsReadMoreOpensItsMovieReviewsTab() {
        openSection("Entertainment");
        scrollTo(shownList(R.id.section_stories_list), home.getString(R.string.read_more));
        tap(home.getString(R.string.read_more));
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
        awaitShown("Photo for Review: The Last Harbour");
    }
}
