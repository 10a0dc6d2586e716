/*
 * Opens drawer sections and checks each tab's list: which adapter and layout manager it gets, that
 * it pages on, that pull-to-refresh starts paging again, and that the offline retry panel reloads.
 * The World section has 21 stories, so its first page shows 20 and one scroll to the end adds
 * exactly one more.
 */
package com.bridenia.sakshipost;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.bridenia.sakshipost.Adapters.BusinessSectionAdapter;
import com.bridenia.sakshipost.Adapters.EntertainmentSectionAdapter;
import com.bridenia.sakshipost.Adapters.VideoSectionAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A drawer group's tabs, each one section's stories (World has 21, one more than a page).
 */
@RunWith(RobolectricTestRunner.class)
public class SectionPagesTest extends ScreenTestSupport {

    @Test
    public void eachTabListsItsSectionInTheRowsItsNamePicks() {
        openSection("Entertainment");
        RecyclerView latest = shownList(R.id.section_stories_list);
        assertTrue(latest.getAdapter() instanceof EntertainmentSectionAdapter);
        assertTrue(latest.getLayoutManager() instanceof StaggeredGridLayoutManager);
        // Scrolling until a read-more label shows checks the rows this adapter lays out, not only
        // its type.
        scrollTo(latest, home.getString(R.string.read_more));

        openSection("Videos");
        awaitShown("Final over highlights");
        assertTrue(shownList(R.id.section_stories_list).getAdapter() instanceof VideoSectionAdapter);

        openSection("World");
        awaitShown("Leaders meet on climate goals");
        // The World tab is expected to use the business section's adapter.
        assertTrue(shownList(R.id.section_stories_list).getAdapter() instanceof BusinessSectionAdapter);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        openSection("World");
        RecyclerView list = shownList(R.id.section_stories_list);
        assertEquals(20, list.getAdapter().getItemCount());
        scrollToEnd(list);
        await(() -> list.getAdapter().getItemCount() == 21);
        scrollTo(list, "Peace prize goes to two medics");
    }

    @Test
    public void pullToRefreshReloadsTheFirstPageAndPagesOnFromThere() throws Exception {
        openSection("World");
        RecyclerView list = shownList(R.id.section_stories_list);
        // The first adapter is kept so the wait can tell when the refresh has put in a new one
        // holding page one.
        RecyclerView.Adapter first = list.getAdapter();
        pullToRefresh(list);
        await(() -> list.getAdapter() != first);
        assertEquals(20, list.getAdapter().getItemCount());
        scrollToEnd(list);
        await(() -> list.getAdapter().getItemCount() > 20);
        // A second scroll to the end must load nothing more: 21 is every story World has, so the
        // count stays at 21.
        scrollToEnd(list);
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void offlineShowsTheRetryPanelAndRetryLoadsTheFirstPage() {
        setOnline(false);
        openSection("World");
        // Offline, the section shows a retry panel instead of its list. Turning the network back
        // on before the tap lets the retry load the first page of 20.
        awaitShown(home.getString(R.string.retry));
        setOnline(true);
        tap(home.getString(R.string.retry));
        awaitShown("Leaders meet on climate goals");
        assertEquals(20, shownList(R.id.section_stories_list).getAdapter().getItemCount());
    }
}
