/*
 * Shows a YouTube thumbnail for a story element and opens a player screen when tapped. bind takes
 * the video id from the v parameter of the element URL, stores it as the thumbnail view's tag and
 * starts thumbnail initialization. The success callback reads that tag to load the video and keeps
 * the loader, which is released when the item view detaches. A holder remembers the last element
 * it bound, so rebinding an element with the same id does nothing.
 */
package com.bridenia.sakshipost.Holders;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.bridenia.core.commons.Parcels;
import com.bridenia.core.story.Story;
import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.util.ViewUtils;
import com.bridenia.sakshipost.Activities.YoutubePlayerActivity;
import com.bridenia.sakshipost.R;

import timber.log.Timber;

public class ElementStoryYoutubeHolder extends BaseElementHolder implements YouTubeThumbnailView.OnInitializedListener {

    YouTubeThumbnailView thumbView;
    YouTubeThumbnailLoader thumbLoader;
    /**
     * Filled from a string resource in create and passed as the key when initializing the
     * thumbnail view.
     */
    String youTubeKey = null;
    /**
     * Set only after a successful bind, so an element whose URL had no video id is tried again on
     * the next bind.
     */
    StoryElement mCurrentlyBoundStoryElem;
    Story story;

    public ElementStoryYoutubeHolder(View itemView, Story story) {
        super(itemView);
        this.story = story;
    }

    @Override
    public void bind(final StoryElement element) {
        if (element.url() == null) {
            return;
        }

        // The same id means the thumbnail and click handler are already set up, which avoids a
        // second initialize call and a second detach listener.
        if (mCurrentlyBoundStoryElem != null && mCurrentlyBoundStoryElem.id().equals(element.id())) {
            Timber.d("Skipping youtube binding for same elem");
            return;
        }

        Uri uri = Uri.parse(element.url());
        Timber.d("uri--" + element.url());
        String youtubeId = uri.getQueryParameter("v");

        if (youtubeId != null) {
            // Keeps only the text before any '?', so "abc123?t=5" becomes "abc123".
            youtubeId = youtubeId.split("\\?", 2)[0];

            Timber.i("Youtube id = " + youtubeId);
            // The id goes through the view tag because onInitializationSuccess receives only the
            // view and the loader.
            thumbView.setTag(youtubeId);
            thumbView.initialize(youTubeKey, this);
            thumbView.setImageResource(R.drawable.placeholder);

            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // The listener removes itself first, so each one runs only once.
                    itemView.removeOnAttachStateChangeListener(this);
                    if (thumbLoader != null) {
                        // Any IllegalStateException from the loader is ignored so that detaching
                        // the view does not crash.
                        try {
                            thumbLoader.setOnThumbnailLoadedListener(null);
                            thumbLoader.release();
                        } catch (IllegalStateException ise) {

                        }
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent ytIntent = new Intent(v.getContext(), YoutubePlayerActivity.class);
                    // The player screen receives both the element and its story, wrapped as
                    // parcelables.
                    ytIntent.putExtra(YoutubePlayerActivity.INTENT_EXTRA_STORY_ELEM, Parcels.wrap(element));
                    ytIntent.putExtra(YoutubePlayerActivity.INTENT_EXTRA_STORY, Parcels.wrap(story));
                    v.getContext().startActivity(ytIntent);
                }
            });

            mCurrentlyBoundStoryElem = element;
        } else {
            Toast.makeText(thumbView.getContext(), thumbView.getContext().getString(R.string.incorrect_youtube_url), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View getView() {
        return itemView;
    }

    public static ElementStoryYoutubeHolder create(ViewGroup parent, Story story) {
        View view = ViewUtils.inflate(R.layout.qs_story_layout_youtube, parent);
        ElementStoryYoutubeHolder holder = new ElementStoryYoutubeHolder(view, story);
        holder.thumbView = (YouTubeThumbnailView) view.findViewById(R.id.qs_youtube_thumbnail);
        holder.youTubeKey = parent.getContext().getResources().getString(R.string.youtube_key);
        return holder;
    }

    @Override
    public void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {
        // The tag set in bind holds the video id.
        loader.setVideo((String) view.getTag());
        thumbLoader = loader;
    }

    @Override
    public void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult res) {
        // Cleared so the detach listener skips release.
        thumbLoader = null;
    }

    @Override
    public boolean recreate() {
        return true;
    }
}
