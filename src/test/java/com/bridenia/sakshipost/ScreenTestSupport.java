package com.bridenia.sakshipost;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bridenia.sakshipost.Activities.HomeActivity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Walks the home screen as a reader does: the drawer's rows, the toolbar's search, taps on the
 * text shown, scrolling a list to its end and pulling it to refresh. Pagers are let settle first,
 * since nothing draws their scroll to its end here.
 */
public abstract class ScreenTestSupport extends AppTestSupport {

    protected HomeActivity home;

    @Before
    public void openHome() {
        setOnline(true);
        home = launchHome();
        awaitShown("A day at the new science museum");
    }

    protected static void setOnline(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Opens the drawer and taps the group row with that title.
     */
    protected void openSection(String title) {
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
        RecyclerView drawer = home.findViewById(R.id.nav_menu_recyclerview);
        for (int position = 0; find(drawer, title, false) == null; position++) {
            drawer.scrollToPosition(position);
            idle();
        }
        Fragment shown = home.getmFragment();
        click(find(drawer, title, false));
        await(() -> home.getmFragment() != shown);
    }

    /**
     * Types the term in the toolbar's search view and presses its search key.
     */
    protected void search(String term) {
        shadowOf(home).clickMenuItem(Menu.FIRST);
        EditText field = null;
        for (View view : home.findViewById(R.id.search_view).getTouchables()) {
            if (view instanceof EditText) {
                field = (EditText) view;
            }
        }
        field.setText(term);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    protected void awaitShown(String text) {
        await(() -> {
            settle(home.getWindow().getDecorView());
            return shownText(home).contains(text);
        });
    }

    /**
     * Taps the row or button that shows the text, once it is shown.
     */
    protected void tap(String text) {
        awaitShown(text);
        click(find(home.getWindow().getDecorView(), text, true));
    }

    /**
     * The list with that id on screen, once it has an adapter.
     */
    protected RecyclerView shownList(int id) {
        RecyclerView[] list = new RecyclerView[1];
        await(() -> {
            settle(home.getWindow().getDecorView());
            list[0] = shownList(home.getWindow().getDecorView(), id);
            return list[0] != null && list[0].getAdapter() != null;
        });
        return list[0];
    }

    /**
     * Scrolls the list to its last row.
     */
    protected static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    /**
     * Scrolls the list row by row until the text is shown in it.
     */
    protected static void scrollTo(RecyclerView list, String text) {
        for (int position = 0; find(list, text, true) == null; position++) {
            if (position >= list.getAdapter().getItemCount()) {
                throw new AssertionError(text + " is not in the list");
            }
            list.scrollToPosition(position);
            idle();
        }
    }

    /**
     * Pulls the list's refresh layout down: its spinner shows and it asks for a refresh.
     */
    protected static void pullToRefresh(RecyclerView list) throws Exception {
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static TextView find(View view, String text, boolean shown) {
        if (shown && (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text, shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static RecyclerView shownList(View view, int id) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (view.getId() == id) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownList(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(View view) {
        assertNotNull(view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Brings every pager's scroll to where it is going.
     */
    static void settle(View view) {
        if (view instanceof ViewPager) {
            view.computeScroll();
            view.computeScroll();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                settle(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
