/*
 * Robolectric tests that follow a story page's tag and author rows to the lists they open, then
 * check counts, opening a story, pull-to-refresh, rebuilding from arguments and leaving early.
 * Each test opens a story through openStoryAt, which waits for the pager before scrolling its
 * detail list. The author tests tap the name read from the Monsoon in pictures page, so no author
 * name is written into them.
 */
package com.bridenia.sakshipost;

import android.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bridenia.sakshipost.Fragments.AuthorDetailFragment;
import com.bridenia.sakshipost.Fragments.StoryPagerFragment;
import com.bridenia.sakshipost.Fragments.TagListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The tag and author rows at the foot of a story, and the lists they open.
 */
@RunWith(RobolectricTestRunner.class)
public class TagAndAuthorTest extends ScreenTestSupport {

    /**
     * Opens the story from its section's Latest tab and scrolls its page to the text.
     */
    private void openStoryAt(String section, String headline, String text) {
        openSection(section);
        scrollTo(shownList(R.id.section_stories_list), headline);
        tap(headline);
        // The story's detail list exists only once the pager fragment is shown, so the scroll
        // below must wait for it.
        await(() -> home.getmFragment() instanceof StoryPagerFragment);
        scrollTo(shownList(R.id.fragment_story_detail_rv_recycler_view), text);
    }

    @Test
    public void aTagListsItsStoriesAndOneOpensInThePager() {
        // No story's text says "economy"; eight carry the tag.
        openStoryAt("Business", "A scooter that folds into a bag", "Economy");
        tap("Economy");
        await(() -> home.getmFragment() instanceof TagListFragment);
        RecyclerView stories = shownList(R.id.fragment_tag_list_rv_recyclerview);
        assertEquals(8, stories.getAdapter().getItemCount());
        scrollTo(stories, "Gold prices ease before the festival");
        tap("Gold prices ease before the festival");
        await(() -> home.getmFragment() instanceof StoryPagerFragment);
        awaitShown("Photo for Gold prices ease before the festival");
    }

    /**
     * Monsoon in pictures is the one story by the publisher's own author, 47582.
     */
    private String openAuthorOfMonsoonInPictures() {
        String author = authorOfMonsoonInPictures();
        tap(author);
        await(() -> home.getmFragment() instanceof AuthorDetailFragment);
        return author;
    }

    private String authorOfMonsoonInPictures() {
        openStoryAt("Gallery", "Monsoon in pictures", "Monsoon in pictures");
        RecyclerView page = shownList(R.id.fragment_story_detail_rv_recycler_view);
        // The RecyclerView binds only rows near the viewport, so the author row's view is null
        // until a scroll brings it into layout. idle() lets that layout run before each check.
        for (int position = 0; page.findViewById(R.id.author_name) == null; position++) {
            page.scrollToPosition(position);
            idle();
        }
        return ((TextView) page.findViewById(R.id.author_name)).getText().toString();
    }

    @Test
    public void theAuthorPageShowsTheirHeaderAndStories() {
        String author = openAuthorOfMonsoonInPictures();
        RecyclerView list = shownList(R.id.fragment_tag_list_rv_recyclerview);
        awaitShown("Monsoon in pictures");
        // Child 0 is the author header; it must carry the same name that was tapped.
        assertEquals(author, ((TextView) list.getChildAt(0).findViewById(R.id.author_name)).getText().toString());
        // Two items are the header plus the one story by this author, Monsoon in pictures.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void pullToRefreshReloadsTheAuthorPage() throws Exception {
        openAuthorOfMonsoonInPictures();
        RecyclerView list = shownList(R.id.fragment_tag_list_rv_recyclerview);
        RecyclerView.Adapter first = list.getAdapter();
        pullToRefresh(list);
        // Refresh counts as done only when a new adapter instance has replaced the first one and
        // the SwipeRefreshLayout parent has stopped refreshing. The reference is compared because
        // the reloaded stories are the same.
        await(() -> list.getAdapter() != first && !((SwipeRefreshLayout) list.getParent()).isRefreshing());
        awaitShown("Monsoon in pictures");
    }

    /**
     * The author page as the system makes it again, on rotation or restore: from its class and
     * arguments.
     */
    @Test
    public void theAuthorPageMadeAgainFromItsArgumentsShowsTheirStories() {
        openAuthorOfMonsoonInPictures();
        Fragment shown = home.getmFragment();
        // Fragment.instantiate builds a bare fragment from its class name and the shown one's
        // arguments. The page must then load its stories from those arguments alone.
        home.replaceFragment(Fragment.instantiate(home, AuthorDetailFragment.class.getName(), shown.getArguments()), "authorDetailScreen");
        // The class stays AuthorDetailFragment, so the swap is detected by identity.
        await(() -> home.getmFragment() != shown);
        awaitShown("Monsoon in pictures");
        assertEquals(2, shownList(R.id.fragment_tag_list_rv_recyclerview).getAdapter().getItemCount());
    }

    @Test
    public void leavingTheAuthorPageBeforeItsRequestFailsKeepsTheStory() throws Exception {
        String author = authorOfMonsoonInPictures();
        // Search answers are held, so the author page's request is still pending when the page is
        // popped.
        holdAnswers("api/v1/search", null, true);
        tap(author);
        await(() -> home.getmFragment() instanceof AuthorDetailFragment);
        home.getFragmentManager().popBackStack();
        // Once the held answers have gone out, the late response must leave the story page
        // showing.
        awaitHeldAnswers();
        awaitShown("Monsoon in pictures");
    }
}
