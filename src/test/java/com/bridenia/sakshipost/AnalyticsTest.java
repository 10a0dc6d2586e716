package com.bridenia.sakshipost;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.bridenia.sakshipost.Activities.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the home screen reports: the SDK's events to the content server, and its screens and
 * clicks to the Google Analytics tracker.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest extends AppTestSupport {


    @Test
    public void theSdksEventsReachTheServerAndScreensAndClicksTheTracker() {
        HomeActivity home = launchHome();
        ViewPager pager = (ViewPager) home.findViewById(R.id.stack_container);
        HomeTabsTest.showTab(home, pager, 4);
        // The SDK posts the latest event of each 3 seconds; the Gallery tab's neighbour, Videos,
        // visits its section too.
        await(() -> server.events().stream().anyMatch(event -> "section-page".equals(page(event, "page-type"))
                && ("Gallery".equals(page(event, "url")) || "Videos".equals(page(event, "url")))));

        HomeTabsTest.showTab(home, pager, 0);
        RecyclerView list = HomeTabsTest.shownList(pager);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.story_list_header_row_maincontainer).performClick();

        // The app's own instance, as any screen reaches it.
        assertSame(home.getApplication(), SakshiPostApp.getInstance());
        List<Map<String, String>> hits = SakshiPostApp.getInstance().getDefaultTracker().hits();
        assertTrue(hits.stream().anyMatch(hit -> "screenview".equals(hit.get("type")) && "STACK_SCREEN".equals(hit.get("screen"))));
        assertTrue(hits.stream().anyMatch(hit -> "screenview".equals(hit.get("type")) && "SECTION_LIST_SCREEN".equals(hit.get("screen"))));
        assertTrue(hits.stream().anyMatch(hit -> "event".equals(hit.get("type")) && "HOME_SCREEN".equals(hit.get("category"))
                && "STORY_ITEM_CLICKED".equals(hit.get("action")) && "A day at the new science museum".equals(hit.get("label"))));
    }

    private static String page(JsonObject event, String field) {
        JsonObject inner = event.getAsJsonObject("event");
        return inner != null && inner.has(field) ? inner.get(field).getAsString() : null;
    }
}
