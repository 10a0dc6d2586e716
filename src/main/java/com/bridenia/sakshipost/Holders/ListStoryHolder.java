/*
 * Binds a Story into a standard list row. The view lookups sit in field initialisers, and bind
 * sets the tag, headline, image, date and section label. As in the header card, the image load
 * waits for the pre-draw pass so it can use the measured width.
 */
package com.bridenia.sakshipost.Holders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridenia.core.story.Story;
import com.bridenia.sakshipost.R;

public class ListStoryHolder extends BaseStoryHolder {

    /**
     * These initialisers run after the superclass constructor returns and before the constructor
     * body, so itemView has to be set by then.
     */
    public LinearLayout llMainContainer = (LinearLayout) itemView.findViewById(R.id.story_list_remaining_row_ll_container);
    ImageView ivStoryImage = (ImageView) itemView.findViewById(R.id.story_list_remaining_row_iv_story_image);
    protected TextView tvStoryTitle = (TextView) itemView.findViewById(R.id.story_list_remaining_row_tv_story_headline);
    protected TextView tvSectionName = (TextView) itemView.findViewById(R.id.story_list_remaining_row_tv_section);
    public TextView tvStoryDate = (TextView) itemView.findViewById(R.id.story_list_remaining_row_tv_date);

    public ListStoryHolder(View itemView) {
        super(itemView);
    }

    public void bind(final Story storyItem) {
        llMainContainer.setTag(storyItem);
        tvStoryTitle.setText(storyItem.headline().trim());

        // With a null image key no listener is added, and the image view is left as it is.
        if (storyItem.heroImageS3Key() != null) {
            ivStoryImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    // The listener removes itself first so that one bind triggers one load.
                    ivStoryImage.getViewTreeObserver().removeOnPreDrawListener(this);
                    imageLoader.width(ivStoryImage.getMeasuredWidth()).using(storyItem).
                            glide(ivStoryImage).fitCenter().placeholder(R.drawable.placeholder).into(ivStoryImage);
                    return true;
                }
            });

        }

        // The date is formatted and then hidden, so it shows only if a caller makes the view
        // visible again afterwards.
        tvStoryDate.setText(formatDate(storyItem.lastPublishedAt()));
        tvStoryDate.setVisibility(View.GONE);

        // At least one section is required. The display name is used when it is non-empty,
        // otherwise the name. The colour always comes from the raw name.
        String sectionName = storyItem.sections().get(0).name();
        String displayName = storyItem.sections().get(0).displayName();
        if(!TextUtils.isEmpty(displayName)){
            textLoader.text(displayName).into(tvSectionName);
        } else {
            textLoader.text(sectionName).into(tvSectionName);
        }
        tvSectionName.setBackgroundColor(colorCodes.getSectionColor(storyItem.sections().get(0).name()));
    }
}
