package com.bridenia.sakshipost.Activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import com.bridenia.core.commons.Parcels;
import com.bridenia.core.story.Story;
import com.bridenia.core.story.StoryElement;
import com.bridenia.sakshipost.R;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Plays a story's YouTube element. Callers put Parcels.wrap(element) under INTENT_EXTRA_STORY_ELEM
 * and Parcels.wrap(story) under INTENT_EXTRA_STORY; the story's headline titles the screen. The
 * video id is the "v" query parameter of the element's url, as ElementStoryYoutubeHolder reads it;
 * without one, or when the player can't start, the screen says so and closes.
 */
public class YoutubePlayerActivity extends AppCompatActivity implements YouTubePlayer.OnInitializedListener {

    public static final String INTENT_EXTRA_STORY_ELEM = "INTENT_EXTRA_STORY_ELEM";
    public static final String INTENT_EXTRA_STORY = "INTENT_EXTRA_STORY";

    YouTubePlayerView playerView;
    String videoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StoryElement element = Parcels.unwrap(getIntent().getParcelableExtra(INTENT_EXTRA_STORY_ELEM));
        Story story = Parcels.unwrap(getIntent().getParcelableExtra(INTENT_EXTRA_STORY));

        videoId = videoIdOf(element);
        if (videoId == null) {
            Toast.makeText(this, R.string.incorrect_youtube_url, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        setContentView(R.layout.activity_youtube_player);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (story != null && !TextUtils.isEmpty(story.headline())) {
                actionBar.setTitle(story.headline());
            }
        }
        playerView = (YouTubePlayerView) findViewById(R.id.youtube_player_view);
        playerView.initialize(getString(R.string.youtube_key), this);
    }

    /**
     * The "v" query parameter of the element's url up to any '?', or null.
     */
    static String videoIdOf(StoryElement element) {
        if (element == null || TextUtils.isEmpty(element.url())) {
            return null;
        }
        String id = Uri.parse(element.url()).getQueryParameter("v");
        if (id == null) {
            return null;
        }
        id = id.split("\\?", 2)[0];
        return id.isEmpty() ? null : id;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player carries on with the video it had.
        if (!wasRestored) {
            player.loadVideo(videoId);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
