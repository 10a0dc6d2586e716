/*
 * Shows a story's video element as a thumbnail image; tapping it opens VideoPlayerActivity with
 * the element's URL and the story headline. create inflates the layout, keeps the story and
 * headline, and fixes the thumbnail height from the screen width before any binding. bind then
 * wires the tap and calls loadImage, which waits for the thumbnail's first pre-draw so the image
 * is requested at its measured width. The image loader always uses the story stored in create, so
 * one holder is tied to one story.
 */
package com.bridenia.sakshipost.Holders;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.bridenia.core.story.Story;
import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.ImageLoader;
import com.bridenia.coreui.util.ViewUtils;
import com.bridenia.sakshipost.Activities.VideoPlayerActivity;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.Utils.Utilities;

public class ElementStoryBitGravityHolder extends BaseElementHolder {

    /**
     * Multiplier that turns the usable thumbnail width into its height; create applies it once.
     */
    private static final double WEB_VIEW_ASPECT_RATIO = 0.5622641509;

    ImageView videoThumbnail;
    String headline;
    Story story;
    /**
     * Per-instance loader with fixed flags; loadImage sets its width again before each request.
     */
    protected ImageLoader imageLoader = ImageLoader.create()
            .useFocalPoints(true)
            .enableIndicator(false)
            .autoQuality();
    String boundedId;

    public static ElementStoryBitGravityHolder create(ViewGroup parent, Story story) {
        View view = ViewUtils.inflate(R.layout.story_bit_gravity_element, parent);
        ElementStoryBitGravityHolder widget = new ElementStoryBitGravityHolder(view);
        widget.story = story;
        widget.headline = story.headline();
        widget.videoThumbnail = (ImageView) view.findViewById(R.id.qs_video_thumbnail);
        double screenWidth = Utilities.getScreenWidth(widget.videoThumbnail.getContext());
        // Usable width is the screen width minus 8dp on each side, then scaled by the ratio. For
        // example, a 1080 px screen where 8dp converts to 24 px gives (1080 - 48) * 0.5622641509 ≈
        // 580.26, cast down to a 580 px height.
        screenWidth = (screenWidth - Utilities.dpToPx(widget.videoThumbnail.getContext().getResources(), 8) * 2) * WEB_VIEW_ASPECT_RATIO;
        widget.videoThumbnail.getLayoutParams().height = (int)screenWidth;
        // Asks for a new layout pass so the changed height takes effect.
        widget.videoThumbnail.requestLayout();
        return widget;
    }

    public ElementStoryBitGravityHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final StoryElement element) {
        // Each bind replaces any earlier listener, so a tap always uses the latest element's URL,
        // while the headline still comes from create.
        videoThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(videoThumbnail.getContext(), VideoPlayerActivity.class);
                intent.putExtra("video-url", element.url());
                intent.putExtra("video-headline", headline);
                videoThumbnail.getContext().startActivity(intent);
            }
        });
        loadImage();
    }

    @Override
    public boolean recreate() {
        return true;
    }

    @Override
    public View getView() {
        return itemView;
    }

    public void loadImage() {
        // Measured width is zero until layout has run, so the request is deferred to the first
        // pre-draw; each call adds one more listener.
        videoThumbnail.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        // Removed first so this listener fires only once per loadImage call rather
                        // than on every frame.
                        videoThumbnail.getViewTreeObserver()
                                .removeOnPreDrawListener(this);
                        imageLoader.width(videoThumbnail.getMeasuredWidth())
                                .using(story)
                                .glide(videoThumbnail)
                                .placeholder(R.drawable.placeholder)
                                .centerCrop()
                                .into(videoThumbnail);
                        // Returning true lets this frame draw; the image arrives later through the
                        // loader.
                        return true;
                    }
                });
    }

}
