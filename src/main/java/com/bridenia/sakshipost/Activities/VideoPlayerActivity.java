/*
 * Plays one video whose URL comes from the launching intent's ARG_URL extra, closing at once when
 * that extra is missing or empty. The activity registers itself as the EasyVideoPlayer callback,
 * but none of the callbacks changes any state. Playback is paused in onPause, and launch timings
 * are recorded in onCreate, onStart and onResume.
 */
package com.bridenia.sakshipost.Activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.Widgets.easyVideoPlayer.EasyVideoCallback;
import com.bridenia.sakshipost.Widgets.easyVideoPlayer.EasyVideoPlayer;

public class VideoPlayerActivity extends AppCompatActivity implements EasyVideoCallback {

    /**
     * Intent extra keys that callers use when starting this activity.
     */
    public final static String ARG_URL = "video-url";
    public final static String ARG_HEADLINE = "video-headline";
    private String videoUrl;
    private String headline;
    private EasyVideoPlayer player;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        AppStartTrace.setLauncherActivityOnCreateTime("com.bridenia.sakshipost.Activities.VideoPlayerActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_videoplayer);
        videoUrl = getIntent().getStringExtra(ARG_URL);
        headline = getIntent().getStringExtra(ARG_HEADLINE);


        player = (EasyVideoPlayer) findViewById(R.id.player);
        // The callback is set before setSource, so the activity is registered before any source is
        // loaded.
        player.setCallback(this);

        // A null or empty URL finishes the activity before anything plays.
        if (!TextUtils.isEmpty(videoUrl))
            player.setSource(Uri.parse(videoUrl));
        else
            this.finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home case has no break or return, so after onBackPressed the call still falls
        // through to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here stops playback once the activity leaves the foreground.
        player.pause();
    }

    /**
     * Each player event below is received and ignored.
     */
    @Override
    public void onStarted(EasyVideoPlayer player) {

    }

    @Override
    public void onPaused(EasyVideoPlayer player) {

    }

    @Override
    public void onPreparing(EasyVideoPlayer player) {

    }

    @Override
    public void onPrepared(EasyVideoPlayer player) {

    }

    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void onError(EasyVideoPlayer player, Exception e) {

    }

    @Override
    public void onCompletion(EasyVideoPlayer player) {
    }

    @Override
    public void onRetry(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void onSubmit(EasyVideoPlayer player, Uri source) {
    }

    @Override
    protected void onResume() {
        // Records the resume time under this class's full name before super.onResume.
        AppStartTrace.setLauncherActivityOnResumeTime("com.bridenia.sakshipost.Activities.VideoPlayerActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.bridenia.sakshipost.Activities.VideoPlayerActivity");
        super.onStart();
    }
}
