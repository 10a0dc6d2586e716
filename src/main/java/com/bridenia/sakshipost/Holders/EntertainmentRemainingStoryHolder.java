/*
 * Binds a single story into a list row entirely in its constructor. It sets the headline, the
 * author, the formatted publish time and, when a hero image key exists, a fit-center image sized
 * to the image view's measured width and height. A holder therefore shows only the story it was
 * built with and has no separate bind step.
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

public class EntertainmentRemainingStoryHolder extends BaseStoryHolder {

    ImageView ivHeroImage;
    TextView tvHeroTitle;
    TextView tvAuthorName;
    TextView tvLastPublishedAt;

    public EntertainmentRemainingStoryHolder(View itemView, final Story story) {
        super(itemView);

        ivHeroImage = (ImageView) itemView.findViewById(R.id.iv_hero_image_row);
        tvHeroTitle = (TextView) itemView.findViewById(R.id.tv_headline_row);
        tvAuthorName = (TextView) itemView.findViewById(R.id.tv_author_name_row);
        tvLastPublishedAt = (TextView) itemView.findViewById(R.id.row_tv_date);

        // Without a hero image key no load is scheduled, and the view keeps what its layout gives
        // it.
        if (story.heroImageS3Key() != null) {
            // Deferred to the first pre-draw because both measured dimensions are zero before
            // layout; the listener removes itself so the image is requested once.
            ivHeroImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    ivHeroImage.getViewTreeObserver().removeOnPreDrawListener(this);
                    imageLoader.width(ivHeroImage.getMeasuredWidth())
                            .height(ivHeroImage.getMeasuredHeight())
                            .using(story)
                            .glide(ivHeroImage)
                            .fitCenter()
                            .placeholder(R.drawable.placeholder)
                            .into(ivHeroImage);
                    return true;
                }
            });

        }
        // The text is trimmed, so a null headline or author name would throw.
        tvHeroTitle.setText(story.headline().trim());
        tvAuthorName.setText(story.authorName().trim());
        loadTimeStamp(story);
    }

    private void loadTimeStamp(Story story) {
        // Formats the publish time in milliseconds as a month abbreviation, a two-digit day and
        // 12-hour time with AM/PM, using the default time zone and locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, hh:mm a");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(story.lastPublishedAt());
        tvLastPublishedAt.setText(simpleDateFormat.format(calendar.getTime()));
    }
}
