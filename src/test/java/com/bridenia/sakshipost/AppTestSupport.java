package com.bridenia.sakshipost;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.bridenia.core.Bridenia;
import com.bridenia.core.EventBus;
import com.bridenia.sakshipost.Activities.HomeActivity;
import com.bridenia.sakshipost.Activities.SplashActivity;
import com.bridenia.sakshipost.Utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubs.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its start does, against the stand-ins on a free port: the publisher url the
 * splash keeps, and the remote-config and realtime addresses, point at that port.
 */
public abstract class AppTestSupport {

    protected ContentServer server;

    @Before
    public void startStandIns() throws Exception {
        // The SDK's event bus outlives a test: the activities of earlier tests leave it.
        EventBus.getInstance().subscriptions().clear();
        server = new ContentServer(0).start();
        System.setProperty("remoteconfig.url", server.url());
        System.setProperty("realtime.url", server.url());
        Constants.setSharedPrefrence(RuntimeEnvironment.getApplication(), Constants.PUBLISHER_URL, server.url());
    }

    @After
    public void stopStandIns() {
        Bridenia.invalidateSDK();
        server.stop();
    }

    /**
     * Holds the stand-in's answers on the path (for one section when given) for three seconds,
     * then gives them, or fails them when asked to.
     */
    protected void holdAnswers(String path, String section, boolean fail) {
        for (Object route : ReflectionHelpers.<List<Object>>getField(server, "routes")) {
            if (ReflectionHelpers.getField(route, "path").toString().equals(path)) {
                Object answer = ReflectionHelpers.getField(route, "handler");
                Class<?> handler = answer.getClass().getInterfaces()[0];
                ReflectionHelpers.setField(route, "handler", Proxy.newProxyInstance(handler.getClassLoader(), new Class<?>[]{handler}, (proxy, method, args) -> {
                    if (section == null || section.equals(((Map<?, ?>) args[1]).get("section"))) {
                        Thread.sleep(3000);
                        if (fail) {
                            throw new IllegalStateException("held and failed");
                        }
                    }
                    method.setAccessible(true);
                    return method.invoke(answer, args);
                }));
            }
        }
    }

    /**
     * Runs the main looper until held answers have come and been handled.
     */
    protected static void awaitHeldAnswers() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 4000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /**
     * A flick up the page, as a finger makes it: a drag by that many pixels, then a fling.
     */
    protected static void flickUp(RecyclerView page, int by) {
        long down = SystemClock.uptimeMillis();
        float x = page.getWidth() / 2f;
        float y = page.getHeight() * 0.9f;
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            page.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, y - by * step / 10f, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x, y - by, 0));
    }

    /**
     * Starts the launcher activity and follows it to the home screen.
     */
    protected HomeActivity launchHome() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = awaitStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    /**
     * Runs the main looper, its clock included, until the app starts another activity.
     */
    protected static Intent awaitStartedActivity() {
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Runs the main looper, its clock included, until the condition holds, for at most ten
     * seconds.
     */
    public static void await(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > deadline) {
                    fail("Timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static List<String> shownText(Activity activity) {
        List<String> texts = new ArrayList<>();
        AppStart.collectText(activity.getWindow().getDecorView(), texts);
        return texts;
    }
}
