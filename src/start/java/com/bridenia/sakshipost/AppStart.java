/*
 * Starts the content server and resolves the launcher activity through the package manager. It
 * then loops: it builds and sets up that activity and advances the main looper in 100 ms steps
 * until the app starts another activity or the screen's time runs out. Each pass records the
 * screen, and the next started intent drives the following pass. The run stops at the first screen
 * that starts nothing or once the screen limit is reached. collectText walks the view tree
 * depth-first to build the text list that show prints.
 */
package com.bridenia.sakshipost;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: brings up the stand-ins on this machine, then runs the app in Robolectric from
 * the manifest's launcher activity, with the SakshiPostApp the host creates from the manifest. It
 * follows each activity the app starts; for each screen it reaches it saves a PNG under
 * target/screens and prints the screen's visible text. Run with `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Read from the start.screenSeconds system property; the default of 8 gives 80 waits of 100 ms
     * per screen.
     */
    private static final long SCREEN_SECONDS = Long.getLong("start.screenSeconds", 8);
    /**
     * Read from the start.maxScreens system property, 4 by default; the loop never visits more
     * screens than this.
     */
    private static final int MAX_SCREENS = Integer.getInteger("start.maxScreens", 4);

    @Test
    public void start() throws Exception {
        ContentServer server = new ContentServer(ContentServer.DEFAULT_PORT).start();
        System.out.println("Content stand-in at " + server.url());
        File screens = new File("target/screens");
        // The folder may exist already; either way the PNGs are written into it.
        screens.mkdirs();

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Limiting the intent to the app's own package makes resolveActivity find this app's
        // launcher.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // Naming the component makes the intent explicit, so its class name can be loaded with
        // Class.forName below.
        Intent next = launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        for (int screen = 1; next != null && screen <= MAX_SCREENS; screen++) {
            Class<? extends Activity> activityClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start, post-create, resume and visible, so
            // its window has been laid out.
            Activity activity = Robolectric.buildActivity(activityClass, next).setup().get();
            // Cleared so that the wait below only reacts to starts made after this activity came
            // up.
            next = null;
            for (long waited = 0; waited < SCREEN_SECONDS * 10 && next == null; waited++) {
                // idleFor runs the main-looper tasks due within the next 100 ms of simulated time,
                // and the real sleep gives other threads time to post their results.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
                // Each call takes the oldest recorded start, or returns null when there is none.
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // The capture comes after the wait, so it shows the screen as it stood when it handed
            // off or timed out. The file is named by screen number and class, for example
            // 1-<ClassName>.png.
            show(activity, new File(screens, screen + "-" + activityClass.getSimpleName() + ".png"));
        }
        server.stop();
    }

    private static void show(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A view that was never laid out has a width or height of 0, which createBitmap rejects,
        // so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectText(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + png.getPath() + ")");
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    /**
     * The text of every view shown on the screen, in view order.
     */
    static void collectText(View view, List<String> texts) {
        // A hidden or fully clipped view is skipped together with its whole subtree, so off-screen
        // rows print nothing.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so that each view's text prints on one line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
