/*
 * Drives the home screen's navigation drawer under Robolectric: it opens the drawer, reads the
 * menu's row names, expands and collapses the Sports group, then picks a subsection and a section
 * and checks the pager each one opens. After each step that changes the UI, idle() runs the main
 * looper so clicks and layout take effect before the next lookup. assertOpensAt waits for the
 * activity's fragment to become a new SectionPagerFragment. It then reads that fragment's tab
 * titles and selected page, and finds a story on that page through HomeTabsTest's showTab and
 * texts.
 */
package com.bridenia.sakshipost;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.bridenia.sakshipost.Activities.HomeActivity;
import com.bridenia.sakshipost.Fragments.SectionPagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer: the publisher's navigation menu, its groups opening and closing, and a chosen
 * section opening its group's pager there.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends AppTestSupport {


    @Test
    public void theMenusGroupsOpenAndAChosenSectionOpensItsGroupsPagerThere() {
        HomeActivity home = launchHome();
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        // Opening the drawer without animation still needs the looper run, so that the menu list
        // lays out its rows before they are read.
        idle();
        RecyclerView menu = (RecyclerView) home.findViewById(R.id.nav_menu_recyclerview);
        // The expected list ends with the notifications row's string resource. sectionNames leaves
        // out rows without a section_name text, so only named rows count.
        assertEquals(Arrays.asList("Entertainment", "Sports", "Business", "Technology", "World", "Crime", "Politics",
                "Gallery", "Videos", "Cricket", home.getString(R.string.sm_notifications)), sectionNames(menu));

        View sports = SplashPathsTest.findText(menu, "Sports");
        // The expand button sits in the same row as the name text, so it is looked up from the
        // text's parent.
        View expand = ((View) sports.getParent()).findViewById(R.id.section_expand_button);
        expand.performClick();
        idle();
        // One click makes the group's subsections appear as text on screen. The second click folds
        // them away, which is checked by one of them no longer showing.
        assertTrue(shownText(home).containsAll(Arrays.asList("Olympics", "Other Sports")));
        expand.performClick();
        idle();
        assertFalse(shownText(home).contains("Olympics"));

        // Expands the group again so that Other Sports is on screen. The click goes to the whole
        // row view that contains that text, not to the text itself.
        expand.performClick();
        idle();
        menu.findContainingItemView(SplashPathsTest.findText(menu, "Other Sports")).performClick();
        // A chosen subsection opens its group's pager with a leading latest tab. Other Sports,
        // third in the tab list, is therefore index 2, and that page must show one of its stories.
        assertOpensAt(home, Arrays.asList(home.getString(R.string.sp_latest), "Olympics", "Other Sports"), 2, "Kabaddi league returns");

        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        idle();
        // Choosing the group row itself opens the same pager on its first tab, index 0.
        menu.findContainingItemView(SplashPathsTest.findText(menu, "Sports")).performClick();
        assertOpensAt(home, Arrays.asList(home.getString(R.string.sp_latest), "Olympics", "Other Sports"), 0, "Record crowd for the derby");
    }

    private static void assertOpensAt(HomeActivity home, List<String> tabs, int selected, String story) {
        // The current fragment is captured first, so the wait below passes only once a new
        // fragment has replaced it. Without this, a pager already shown from the earlier choice
        // would satisfy the check at once.
        android.app.Fragment before = home.getmFragment();
        await(() -> home.getmFragment() != before && home.getmFragment() instanceof SectionPagerFragment && home.getmFragment().getView() != null);
        View pagerView = home.getmFragment().getView();
        TabLayout tabLayout = (TabLayout) pagerView.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Tab titles are collected in order, so the assertion also checks the order of the
            // tabs.
            titles.add(tabLayout.getTabAt(i).getText().toString());
        }
        assertEquals(tabs, titles);
        ViewPager pager = (ViewPager) pagerView.findViewById(R.id.section_container);
        assertEquals(selected, pager.getCurrentItem());
        // showTab selects the page again and walks its rows. texts then flattens the row kinds, so
        // the story is found whatever kind of row shows it.
        assertTrue(HomeTabsTest.texts(HomeTabsTest.showTab(home, pager, selected)).contains(story));
    }

    /**
     * The names of the drawer's rows, in order.
     */
    private static List<String> sectionNames(RecyclerView menu) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            // Each position is scrolled into view and the looper is run before the lookup, because
            // a RecyclerView only binds rows near the screen. Without this,
            // findViewHolderForAdapterPosition returns null for rows that are off screen.
            menu.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder row = menu.findViewHolderForAdapterPosition(i);
            android.widget.TextView name = row.itemView.findViewById(R.id.section_name);
            // Rows without a section_name view are left out, so the list holds names only.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        // Scrolls back to the top so that later lookups by text find the first rows on screen.
        menu.scrollToPosition(0);
        idle();
        return names;
    }

    /**
     * Runs the main looper's queued tasks and advances its clock by 500 ms, so tasks posted with
     * delays up to that long also run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
