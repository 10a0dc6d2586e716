/*
 * Fills a grid cell with a story's headline, author and formatted publish time, then loads its
 * hero image at the cell's measured width. Text and time are set once in the constructor, so each
 * holder is tied to one story. bind only triggers the image load, which waits until the image view
 * has been measured.
 */
package com.bridenia.sakshipost.Holders;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenia.core.story.Story;
import com.bridenia.sakshipost.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class EntertainmentGridStoryHolder extends BaseStoryHolder {

    ImageView ivHeroImage;
    TextView tvStoryTitle;
    TextView tvAuthorName;
    TextView tvPublishedDate;
    Story story;

    /**
     * Headline and author name are trimmed, so a null value for either would throw here.
     */
    public EntertainmentGridStoryHolder(View itemView, Story story) {
        super(itemView);
        ivHeroImage = (ImageView) itemView.findViewById(R.id.iv_hero_image_grid_row);
        tvStoryTitle = (TextView) itemView.findViewById(R.id.tv_headline_grid_row);
        tvAuthorName = (TextView) itemView.findViewById(R.id.tv_author_name_grid_row);
        tvPublishedDate = (TextView) itemView.findViewById(R.id.grid_row_tv_date);
        this.story = story;
        tvStoryTitle.setText(story.headline().trim());
        tvAuthorName.setText(story.authorName().trim());
        loadTimeStamp(story);
    }

    public void bind() {
        loadImage(story);
    }

    private void loadTimeStamp(Story story) {
        // Formats the publish time in milliseconds as a month abbreviation, a two-digit day and
        // 12-hour time with an AM/PM marker, using the device's default time zone and locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, hh:mm a");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(story.lastPublishedAt());
        tvPublishedDate.setText(simpleDateFormat.format(calendar.getTime()));
    }

    private void loadImage(final Story story) {
        // The measured width is zero until layout, so the load waits for the first pre-draw and
        // then unregisters itself so it runs once per bind.
        ivHeroImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                ivHeroImage.getViewTreeObserver().removeOnPreDrawListener(this);

                // A story without a hero image key keeps whatever the view already shows.
                if (story.heroImageS3Key() != null) {
                    imageLoader.width(ivHeroImage.getMeasuredWidth())
                            .using(story)
                            .glide(ivHeroImage)
                            .placeholder(R.drawable.placeholder)
                            .into(ivHeroImage);
                }
                return true;
            }
        });
    }
}
