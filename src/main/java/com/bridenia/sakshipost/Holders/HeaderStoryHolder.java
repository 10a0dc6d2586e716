/*
 * Binds a Story into a header card. The constructor looks up the card, hero image, play button and
 * text views once, and bind fills them for each story. The hero image loads only after layout,
 * from a one-shot pre-draw listener, so the loader can ask for an image sized to the view's
 * measured width. The section label and its colour come from the story's first section. The
 * subclasses shown call bind first and then hide or fill the date, play button or section views.
 */
package com.bridenia.sakshipost.Holders;

import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenia.core.story.Story;
import com.bridenia.sakshipost.R;
import com.bumptech.glide.Glide;

public class HeaderStoryHolder extends BaseStoryHolder {

    public CardView rlMainContainer;
    public ImageView ivHeroImage,playButton;
    public TextView tvHeadline,tvSectionName,tvDate;

    public HeaderStoryHolder(View itemView) {
        super(itemView);
        rlMainContainer = (CardView) itemView.findViewById(R.id.story_list_header_row_maincontainer);
        ivHeroImage = (ImageView) itemView.findViewById(R.id.story_list_header_row_iv_hero_image);
        playButton = (ImageView) itemView.findViewById(R.id.story_list_header_row_iv_play_button);
        tvHeadline = (TextView) itemView.findViewById(R.id.story_list_header_row_tv_hero_caption);
        tvSectionName = (TextView) itemView.findViewById(R.id.story_list_header_row_tv_section);
        tvDate = (TextView) itemView.findViewById(R.id.story_list_header_row_tv_date);
    }

    public void bind(final Story storyItem) {
        // The story is kept as the container's tag, so code that holds only the view can read it
        // back.
        rlMainContainer.setTag(storyItem);

        ivHeroImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself before loading, so each bind loads one image. Left
                // in place, it would start a load on every frame. Returning true lets the draw go
                // ahead.
                ivHeroImage.getViewTreeObserver().removeOnPreDrawListener(this);
                if (storyItem.heroImageS3Key() != null) {
                    imageLoader
                            .width(ivHeroImage.getMeasuredWidth())
                            .using(storyItem)
                            .glide(ivHeroImage).fitCenter().placeholder(R.drawable.placeholder).into(ivHeroImage);
                } else {
                    // An earlier story's image is cleared to its placeholder.
                    Glide.clear(ivHeroImage);
                }
                return true;
            }
        });

        // The story must have at least one section, since an empty list makes get(0) throw. A
        // non-empty display name wins over the raw name: a display name of "" or null falls back
        // to the name. The colour is always looked up by the raw name.
        String sectionName = storyItem.sections().get(0).name();
        String displayName = storyItem.sections().get(0).displayName();
        if(!TextUtils.isEmpty(displayName)){
            textLoader.text(displayName).into(tvSectionName);
        } else {
            textLoader.text(sectionName).into(tvSectionName);
        }
        tvSectionName.setBackgroundColor(colorCodes.getSectionColor(storyItem.sections().get(0).name()));

        // The headline is trimmed and its line breaks are turned into spaces, so " A\nB " shows as
        // "A B" on one line.
        String headlineText = storyItem.headline().trim();
        headlineText = headlineText.replace("\n", " ");
        tvHeadline.setText(headlineText);

    }
}
