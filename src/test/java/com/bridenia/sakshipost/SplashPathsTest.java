/*
 * Runs SplashActivity under different start conditions and checks where each one leads. With the
 * server up, it stores the CDN host and starts HomeActivity only once the splash delay has passed
 * on the main looper. Offline, or with nothing answering, it shows a message whose retry starts
 * the SDK again. When the remote config asks for a newer version, it shows a dialog whose buttons
 * either open the store or close the splash. A last test checks that a stored language survives a
 * configuration change. Connectivity is set through the shadow ConnectivityManager, and started
 * activities are read from the application's shadow.
 */
package com.bridenia.sakshipost;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.bridenia.core.Bridenia;
import com.bridenia.sakshipost.Activities.HomeActivity;
import com.bridenia.sakshipost.Activities.SplashActivity;
import com.bridenia.sakshipost.Utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Locale;

import stubs.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash's paths: online, offline, a forced update and an SDK that can't start; and the
 * app's stored language.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashPathsTest extends AppTestSupport {

    /**
     * The application whose preferences the splash writes and whose shadow records each activity
     * started.
     */
    private final Application app = RuntimeEnvironment.getApplication();


    @Test
    public void onlineItStoresTheCdnHostAndOpensHomeAfterTheDelay() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waiting until the stored CDN host is non-empty lets the remote config and SDK start
        // finish before the asserts below read them.
        await(() -> !Constants.getSharedPrefrence(app, Constants.CDN_HOST).isEmpty());
        assertNotNull(SakshiPostApp.getmRemoteConfig());
        assertEquals(Bridenia.CONNECTED, Bridenia.status());
        assertEquals(Bridenia.publisherConfig().cdnHost(), Constants.getSharedPrefrence(app, Constants.CDN_HOST));
        // No activity has started before the looper is moved on by SPLASH_TIME_DELAY; HomeActivity
        // is started only after that.
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.SPLASH_TIME_DELAY));
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineTheSnackbarStaysAndRetryStartsTheSdk() {
        setConnected(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Five seconds of looper time pass first, so the check shows the no-internet message still
        // present rather than already gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(shownText(splash).contains(app.getString(R.string.no_internet)));
        setConnected(true);
        clickText(splash, app.getString(R.string.retry));
        await(() -> !shownText(splash).contains(app.getString(R.string.no_internet)));
        assertEquals(HomeActivity.class.getName(), awaitStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewerVersionAsksForTheUpdateWhichOpensTheStoreOrLaterCloses() {
        // Setting the remote config's force-update version one above this build's version code
        // makes the splash ask for an update.
        server.data.getAsJsonObject("remote-config").addProperty("force_update_version_code", BuildConfig.VERSION_CODE + 1);
        Robolectric.buildActivity(SplashActivity.class).setup();
        awaitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = awaitStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

        // A second splash is built to answer its dialog with the negative button. Pressing that
        // button finishes the splash and leaves the SDK disconnected.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        awaitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(splash::isFinishing);
        assertEquals(Bridenia.DISCONNECTED, Bridenia.status());
    }

    @Test
    public void withoutAServerItSaysSomethingWentWrongAndRetryStartsTheSdk() throws Exception {
        // Binding port 0 lets the system pick a free port, and closing the socket leaves it free.
        // The URLs built from it therefore reach nothing until ContentServer is started on that
        // same port.
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        String nowhere = "http://localhost:" + port + "/";
        // Both the remote-config URL and the stored publisher URL point at the empty port, so
        // every start-up request fails.
        System.setProperty("remoteconfig.url", nowhere);
        Constants.setSharedPrefrence(app, Constants.PUBLISHER_URL, nowhere);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String wrong = app.getString(R.string.something_went_wrong);
        await(() -> shownText(splash).contains(wrong));

        // A server started on the same port after the failure lets retry succeed with the URLs
        // unchanged.
        ContentServer late = new ContentServer(port).start();
        try {
            clickText(splash, app.getString(R.string.retry));
            assertEquals(HomeActivity.class.getName(), awaitStartedActivity().getComponent().getClassName());
            // Three more seconds of looper time without another started activity show that the
            // retry led to just one HomeActivity start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            late.stop();
        }
    }

    @Test
    public void theStoredLanguageIsKeptOnAConfigurationChange() {
        // With the stored language set to "1", the app is expected to put back the locale "hi"
        // over the English that the new system configuration asks for.
        Constants.setSharedPrefrence(app, Constants.PUBLISHER_LANGUAGE, "1");
        Configuration system = new Configuration(app.getResources().getConfiguration());
        system.setLocale(Locale.ENGLISH);
        app.onConfigurationChanged(system);
        assertEquals(new Locale("hi"), app.getResources().getConfiguration().locale);
    }

    /**
     * Unlike ScreenTestSupport.setOnline, which removes the network entirely, this always reports
     * a Wi-Fi network, either connected or disconnected.
     */
    static void setConnected(boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /**
     * Waits for the latest dialog to exist and be showing, then returns it cast to AlertDialog so
     * its buttons can be pressed.
     */
    private static AlertDialog awaitDialog() {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks the shown view whose text is the given one.
     */
    static void clickText(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("No view shows " + text, view);
        view.performClick();
    }

    /**
     * Depth-first search that skips any view that is not VISIBLE, together with its whole subtree.
     * It returns the first TextView whose text equals the given string; contentEquals compares
     * against the CharSequence directly.
     */
    static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
