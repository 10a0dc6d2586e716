/*
 * Shows the lead story of an entertainment list: its headline plus a center-cropped hero image
 * requested at the image view's measured width. The constructor only looks up the views and stores
 * the story; bind fills them.
 */
package com.bridenia.sakshipost.Holders;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenia.core.story.Story;
import com.bridenia.sakshipost.R;

public class EntertainmentHeaderStoryHolder extends BaseStoryHolder {

    ImageView ivEntertainmentHeroImage;
    TextView tvEntertainmentHeroTitle;
    Story story;

    public EntertainmentHeaderStoryHolder(View itemView, Story story) {
        super(itemView);
        this.ivEntertainmentHeroImage = (ImageView) itemView.findViewById(R.id.iv_entertainment_list_header_hero_image);
        this.tvEntertainmentHeroTitle = (TextView) itemView.findViewById(R.id.tv_entertainment_list_header_hero_title);
        this.story = story;
    }

    public void bind() {
        // The image load is scheduled only when the story has a hero image key.
        if (story.heroImageS3Key() != null) {
            loadImage();
        }
        tvEntertainmentHeroTitle.setText(story.headline());
    }

    public void loadImage() {
        // Waits for the first pre-draw so getMeasuredWidth is no longer zero, then removes the
        // listener so the load happens once.
        ivEntertainmentHeroImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                ivEntertainmentHeroImage.getViewTreeObserver().removeOnPreDrawListener(this);
                imageLoader.width(ivEntertainmentHeroImage.getMeasuredWidth())
                        .using(story)
                        .glide(ivEntertainmentHeroImage)
                        .placeholder(R.drawable.placeholder)
                        .centerCrop()
                        .into(ivEntertainmentHeroImage);
                return true;
            }
        });
    }
}
