/*
 * Video row with a sized frame, a headline, a play button and a hero image. The constructor finds
 * the views. bind sizes the frame from the given width, attaches the caller's click listener, tags
 * the frame with the row position so the listener can read it, and loads the image once the view
 * is measured.
 */
package com.bridenia.sakshipost.Holders;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenia.core.story.Story;
import com.bridenia.sakshipost.R;

public class VideoItemHolder extends BaseStoryHolder {

    TextView headline;
    ImageView heroImage, playButton;
    FrameLayout container;

    public VideoItemHolder(View itemView) {
        super(itemView);
        container = (FrameLayout) itemView.findViewById(R.id.fl_header_frame_layout);
        headline = (TextView) itemView.findViewById(R.id.headline_header_frame_layout);
        playButton = (ImageView) itemView.findViewById(R.id.play_button_header_frame_layout);
        heroImage = (ImageView) itemView.findViewById(R.id.hero_image_header_frame_layout);
    }

    public void bind(final Story story, int imageWidth, View.OnClickListener listener, int position) {
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.width = imageWidth;
        // The height is 60% of the width, so an imageWidth of 1000 gives a 1000 by 600 frame.
        params.height = (int) (imageWidth * 0.6);
        container.setLayoutParams(params);
        container.setOnClickListener(listener);
        // The tag is keyed by a string resource id, so a shared listener can tell which row was
        // clicked.
        container.setTag(R.string.clicked_position, position);
        headline.setText(story.headline().trim());
        playButton.setVisibility(View.VISIBLE);

        heroImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                heroImage.getViewTreeObserver().removeOnPreDrawListener(this);
                // A story without an image key makes no request, and the image view keeps whatever
                // it showed before.
                if (story.heroImageS3Key() != null) {


                    // Both measured dimensions are passed, so the loader sizes the image to the
                    // frame set above.
                    imageLoader.width(heroImage.getMeasuredWidth())
                            .height(heroImage.getMeasuredHeight())
                            .using(story)
                            .glide(heroImage)
                            .placeholder(R.drawable.ic_no_image)
                            .into(heroImage);
                }
                return true;
            }
        });
    }
}
