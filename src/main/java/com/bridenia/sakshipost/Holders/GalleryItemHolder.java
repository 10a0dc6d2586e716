/*
 * Binds a story into a fixed-width gallery cell. It sets the cell width, the click listener and a
 * position tag, then the trimmed headline, and loads the hero image once the image view is
 * measured. bind takes the story on each call, so one holder can be reused for different stories.
 */
package com.bridenia.sakshipost.Holders;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridenia.core.story.Story;
import com.bridenia.sakshipost.R;
import com.bumptech.glide.Glide;

public class GalleryItemHolder extends BaseStoryHolder {
    TextView headline;
    ImageView heroImage;
    LinearLayout container;

    public GalleryItemHolder(View itemView) {
        super(itemView);
        headline = (TextView) itemView.findViewById(R.id.gallery_voices_headline);
        heroImage = (ImageView) itemView.findViewById(R.id.gallery_voices_hero_image);
        container = (LinearLayout) itemView.findViewById(R.id.gallery_voices_ll_container);
    }

    /**
     * cellWidth becomes the container width in pixels while its height wraps the content. position
     * is stored under the clicked_position key so one shared click listener can tell cells apart.
     */
    public void bind(final Story story, int cellWidth, View.OnClickListener clickListener, int position) {
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.width = cellWidth;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        container.setLayoutParams(params);
        container.setOnClickListener(clickListener);
        container.setTag(R.string.clicked_position, position);

        headline.setText(story.headline().trim());

        // A listener is registered on every bind; each one removes itself at its first pre-draw,
        // when the measured width is known.
        heroImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                heroImage.getViewTreeObserver().removeOnPreDrawListener(this);

                // Without a hero image key nothing is loaded, and an earlier story's image is
                // cleared to its placeholder.
                if (story.heroImageS3Key() != null) {
                    imageLoader.width(heroImage.getMeasuredWidth())
                            .using(story)
                            .glide(heroImage)
                            .fitCenter()
                            .placeholder(R.drawable.ic_no_image)
                            .into(heroImage);
                } else {
                    Glide.clear(heroImage);
                }
                return true;
            }
        });
    }
}
