/*
 * Hands push payloads to the app through OneSignal.receivePush and checks what follows: system
 * notifications, unread counts in DataBaseHelper's store, in-app dialogs while home is open, the
 * drawer's count, and NotificationActivity's list, subscription switch and clear action. push
 * turns the single-quoted JSON into real JSON and then idles the main looper, so work the app
 * posted there has run before the test asserts. Before each test the database helper singleton is
 * dropped and subscription is switched on again; after it the database is closed, because these
 * statics outlive a test's application. The tests read story pushes from notification id 1 and
 * other pushes from id 0.
 */
package com.bridenia.sakshipost;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenia.sakshipost.Activities.HomeActivity;
import com.bridenia.sakshipost.Activities.NotificationActivity;
import com.bridenia.sakshipost.Activities.SplashActivity;
import com.bridenia.sakshipost.Fragments.HomePagerFragment;
import com.bridenia.sakshipost.Fragments.StoryPagerFragment;
import com.bridenia.sakshipost.Model.OneSignalNotificationsModel;
import com.bridenia.sakshipost.Model.SelectedStoryList;
import com.bridenia.sakshipost.Utils.DataBaseHelper;
import com.onesignal.OneSignal;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pushes handed to the app through the OneSignal stand-in, as the push service would.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest extends AppTestSupport {

    /**
     * %s is the hero image url: a full url in one test, empty in the others. SERIES has no hero
     * image, and BREAKING has no story at all.
     */
    private static final String CAST = "{'type':'story','alert':'Cast announced','hero-image-url':'%s','story':{'headline':"
            + "'Star cast announced for the historical epic','slug':'star-cast-announced-for-the-historical-epic',"
            + "'story-content-id':'s09','hero-image-s3-key':'stand-in/star-cast-announced-for-the-historical-epic.png'}}";
    private static final String SERIES = "{'type':'story','alert':'Series won','story':{'headline':'India seal the series in Chennai',"
            + "'slug':'india-seal-the-series-in-chennai','story-content-id':'s11'}}";
    private static final String BREAKING = "{'type':'breaking','alert':'Polls close at six'}";

    private Context app;

    @Before
    public void freshStatics() {
        // Statics outlive a test's application: the database helper keeps the first context.
        DataBaseHelper.dataBaseHelper = null;
        SakshiPostApp.activityPaused();
        // Subscription is static OneSignal state, switched on so each test starts subscribed
        // whatever an earlier test left.
        OneSignal.setSubscription(true);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void closeDatabase() {
        // Closing and dropping the singleton makes the next test's getInstance open a new helper
        // on its own application.
        DataBaseHelper.getInstance(app).close();
        DataBaseHelper.dataBaseHelper = null;
    }

    private static void push(String json) throws Exception {
        // receivePush must accept the payload; the quote swap turns the readable constants into
        // valid JSON.
        assertTrue(OneSignal.receivePush(json.replace('\'', '"')));
        // Runs whatever the push posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification notification(int id) {
        // Robolectric's notification manager returns null for an id nothing was posted under.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private ShadowNotification posted(int id) {
        return shadowOf(notification(id));
    }

    /** The intent tapping the notification starts. */
    private Intent tapped(int id) {
        // contentIntent is a PendingIntent; its shadow gives back the Intent a tap would start.
        return shadowOf(notification(id).contentIntent).getSavedIntent();
    }

    /** The drawer's notifications row, the one showing a count, once laid out. */
    private static View drawerNotificationsRow(HomeActivity home) {
        // Scrolls so the second-to-last menu row, where the notifications row sits, gets laid out.
        RecyclerView menu = home.findViewById(R.id.nav_menu_recyclerview);
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 2);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View count = menu.getChildAt(i).findViewById(R.id.notification_count);
            // Only the notifications row has a visible count view.
            if (count != null && count.getVisibility() == View.VISIBLE) {
                return menu.getChildAt(i);
            }
        }
        // Null while the row is not laid out yet, so drawerCount is null too and awaits keep
        // waiting.
        return null;
    }

    private static String drawerCount(HomeActivity home) {
        View row = drawerNotificationsRow(home);
        return row == null ? null : ((TextView) row.findViewById(R.id.notification_count)).getText().toString();
    }

    private static ActivityController<HomeActivity> launchHomeController() {
        // Splash starts first, and home is built from the intent splash started, as on a real
        // launch.
        Robolectric.buildActivity(SplashActivity.class).setup();
        return Robolectric.buildActivity(HomeActivity.class, awaitStartedActivity()).setup();
    }

    @Test
    public void aStoryPushWhileAwayIsNotifiedAndOpensTheUnreadStories() throws Exception {
        push(SERIES);
        // The store returns the count as a String.
        assertEquals("1", DataBaseHelper.getInstance(app).getOverAllUnreadNotificationCount());
        assertEquals("India seal the series in Chennai", posted(1).getBigText().toString());

        // Builds home from the tapped notification's intent, as the system would.
        ActivityController<HomeActivity> opened = Robolectric.buildActivity(HomeActivity.class, tapped(1)).setup();
        await(() -> opened.get().getmFragment() instanceof StoryPagerFragment
                && shownText(opened.get()).contains("India seal the series in Chennai"));
        // Opening the story from the notification marks it read.
        assertEquals("0", DataBaseHelper.getInstance(app).getOverAllUnreadNotificationCount());
        // Paused and stopped, so the pushes below arrive while the reader is away.
        opened.pause().stop();

        push(String.format(CAST, "http://cdn.example/cast.png"));
        // A hero image url gives the expanded notification the custom remote view layout.
        assertEquals(R.layout.remoteview_notification, notification(1).bigContentView.getLayoutId());
        push(SERIES);
        // Eight lines, those past the unread stories empty.
        assertEquals(Arrays.asList("Series won", "Cast announced", null, null, null, null, null, null),
                Arrays.asList(notification(1).extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)));
        // The unread stories the tap opens, newest first.
        SelectedStoryList unread = tapped(1).getParcelableExtra(HomeActivity.EXTRA_STORIES_JSON);
        assertEquals("india-seal-the-series-in-chennai", unread.mItems.get(0).slug());
        assertEquals("star-cast-announced-for-the-historical-epic", unread.mItems.get(1).slug());
    }

    @Test
    public void anotherPushWhileAwayIsNotifiedInBigTextAndOpensHome() throws Exception {
        push(BREAKING);
        assertEquals("1", DataBaseHelper.getInstance(app).getOverAllUnreadNotificationCount());
        // A non-story push is posted under id 0 with its alert as big text.
        assertEquals("Polls close at six", posted(0).getBigText().toString());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, tapped(0)).setup().get();
        // A non-story notification opens the home pager, not a story.
        await(() -> home.getmFragment() instanceof HomePagerFragment);
    }

    @Test
    public void aPushWhileOpenShowsItsDialogWhosePositiveButtonOpensItAndMarksItRead() throws Exception {
        ActivityController<HomeActivity> first = launchHomeController();
        // With home open, a story push shows a dialog instead of only a notification.
        push(String.format(CAST, ""));
        AlertDialog storyDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Cast announced", ((TextView) storyDialog.findViewById(R.id.sp_summary_tv)).getText().toString());
        ImageView hero = storyDialog.findViewById(R.id.hero_image_view);
        // The dialog's hero image loads even with an empty hero url, and the drawer counts the new
        // push.
        await(() -> hero.getDrawable() != null && "1".equals(drawerCount(first.get())));
        storyDialog.findViewById(R.id.positive_btn).performClick();
        Intent story = awaitStartedActivity();
        // The first home is destroyed before the story intent opens a new one.
        first.pause().stop().destroy();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, story).setup().get();
        // Opening the story from the dialog marks it read, so the count goes back to 0.
        await(() -> shownText(home).contains("Star cast announced for the historical epic") && "0".equals(drawerCount(home)));

        push(BREAKING);
        AlertDialog plain = ShadowAlertDialog.getLatestAlertDialog();
        // A non-story push shows a plain AlertDialog whose message is the alert.
        assertEquals("Polls close at six", shadowOf(plain).getMessage().toString());
        await(() -> "1".equals(drawerCount(home)));
        plain.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(HomeActivity.class.getName(), awaitStartedActivity().getComponent().getClassName());
        // Its positive button starts a new HomeActivity and finishes this one.
        assertTrue(home.isFinishing());
        await(() -> "0".equals(drawerCount(home)));
    }

    @Test
    public void theNotificationsScreenFromTheDrawerListsReturnsAStorySwitchesAndClears() throws Exception {
        push(String.format(CAST, ""));
        push(SERIES);
        // The pattern the store's notificationDate column holds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Dates "Series won" back by 25 hours (90,000,000 ms); the drawer count of 2 and the list
        // below show that such a row is neither counted nor listed.
        DataBaseHelper.getInstance(app).getWritableDatabase().execSQL("UPDATE notifications SET notificationDate = ? WHERE alert = ?",
                new Object[]{format.format(new Date(System.currentTimeMillis() - 25 * 3600 * 1000L)), "Series won"});
        push(BREAKING);
        ActivityController<HomeActivity> homeController = launchHomeController();
        HomeActivity home = homeController.get();
        await(() -> "2".equals(drawerCount(home)));

        drawerNotificationsRow(home).performClick();
        // The drawer opens the screen for a result, so the request is kept to hand the result back
        // later.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        homeController.pause();
        // The screen is built from the requested intent, with home paused as it would be.
        ActivityController<NotificationActivity> screen = Robolectric.buildActivity(NotificationActivity.class, request.intent).setup();
        await(() -> shownText(screen.get()).containsAll(Arrays.asList("Polls close at six", "Cast announced",
                "Star cast announced for the historical epic")));
        assertFalse(shownText(screen.get()).contains("Series won"));
        SwitchCompat subscription = screen.get().findViewById(R.id.activity_notifications_general_switch);
        // Each click on the switch flips the OneSignal subscription.
        subscription.performClick();
        assertFalse(OneSignal.isSubscribed());
        subscription.performClick();
        assertTrue(OneSignal.isSubscribed());

        RecyclerView rows = screen.get().findViewById(R.id.recycler);
        // Rows are newest first, so row 1 is the cast story, under the breaking push.
        rows.getChildAt(1).performClick();
        assertTrue(screen.get().isFinishing());
        screen.pause();
        // Robolectric does not deliver results between built activities; the screen's result is
        // handed to home by hand before home resumes.
        shadowOf(home).receiveResult(request.intent, shadowOf(screen.get()).getResultCode(), shadowOf(screen.get()).getResultIntent());
        homeController.resume();
        screen.stop().destroy();
        // Home opens the returned story, and the count falls from 2 to 1 as it is marked read.
        await(() -> home.getmFragment() instanceof StoryPagerFragment
                && shownText(home).contains("Star cast announced for the historical epic") && "1".equals(drawerCount(home)));

        drawerNotificationsRow(home).performClick();
        homeController.pause();
        ActivityController<NotificationActivity> againController = Robolectric.buildActivity(NotificationActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup();
        NotificationActivity again = againController.get();
        // Clearing empties the list at once and then the empty-list text and a drawer count of 0
        // follow.
        shadowOf(again).clickMenuItem(R.id.action_clear_notifications);
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.recycler)).getAdapter().getItemCount());
        await(() -> shownText(again).contains(again.getString(R.string.no_notifications)) && "0".equals(drawerCount(home)));

        // A push while the reader is away from the cleared screen is listed on coming back.
        againController.pause();
        // Pushed while the cleared screen is paused; resume must reload the list.
        push(BREAKING);
        againController.resume();
        await(() -> shownText(again).contains("Polls close at six"));
        assertFalse(shownText(again).contains(again.getString(R.string.no_notifications)));
    }

    @Test
    public void aPushWithoutAdditionalDataIsStoredAndNotified() throws Exception {
        // A push with no payload is still accepted, stored and posted, under id 0.
        assertTrue(OneSignal.receivePush(null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", DataBaseHelper.getInstance(app).getOverAllUnreadNotificationCount());
        assertNotNull(notification(0));
    }

    @Test
    public void theStoresListsAndCountsCloseTheirCursors() throws Exception {
        // Each list and count query runs once on a store holding one push.
        push(SERIES);
        DataBaseHelper store = DataBaseHelper.getInstance(app);
        store.getAllNotification();
        store.getOverAllUnreadNotificationCount();
        store.getStoryTypeUnreadNotificationCount();
        store.getAllStoryNotifications();
        store.getUnreadStoryNotifications();
        // A cursor left open shows up as a CloseGuard error mentioning CursorWindow.
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            assertFalse(String.valueOf(open.getMessage()), String.valueOf(open.getMessage()).contains("CursorWindow"));
        }
    }

    @Test
    public void aRaisedDatabaseVersionUpgradesTheStoreToAnEmptyTable() throws Exception {
        push(BREAKING);
        DataBaseHelper store = DataBaseHelper.getInstance(app);
        // onUpgrade is called directly from version 1 to 2; afterwards the stored push is gone and
        // the count is 0.
        store.onUpgrade(store.getWritableDatabase(), 1, 2);
        assertEquals("0", store.getOverAllUnreadNotificationCount());
    }

    @Test
    public void aHomeRowAfterAStoryPushReturnsNoStoryAndIsMarkedRead() throws Exception {
        push(SERIES);
        push(BREAKING);
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recycler);
        // Rows are newest first, so row 0 is the breaking push.
        rows.getChildAt(0).performClick();
        // A non-story row returns no stories to home.
        assertFalse(shadowOf(screen).getResultIntent().hasExtra(HomeActivity.EXTRA_STORIES_JSON));
        // The breaking push is marked read and the story push stays unread, so 1 remains.
        assertEquals("1", DataBaseHelper.getInstance(app).getOverAllUnreadNotificationCount());
    }

    @Test
    public void notificationsAddedToTheScreenShowAfterThoseItHolds() throws Exception {
        push(BREAKING);
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // Adds one more model to the rows the screen already loaded from the store; both texts
        // must then be shown.
        screen.setupRecyclerView(Arrays.asList(new OneSignalNotificationsModel("n2", null, "breaking", null, null, null,
                "Trains run late", null, "0")));
        await(() -> shownText(screen).containsAll(Arrays.asList("Polls close at six", "Trains run late")));
    }
}
