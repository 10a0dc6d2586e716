/*
 * Row for one push notification in a notification list. create inflates the layout and fills the
 * inherited view fields, and bind shows the headline, alert text and hero image only when each is
 * present, then tints the row by read status. The hero image is loaded through a Story built from
 * the notification's content id, slug and image key, and the request waits until the image view
 * has been measured.
 */
package com.bridenia.sakshipost.Holders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenia.core.story.Story;
import com.bridenia.sakshipost.Model.OneSignalNotificationsModel;
import com.bridenia.sakshipost.R;

import timber.log.Timber;

public class StoryNotificationHolder extends NotificationHolder {

    public StoryNotificationHolder(View itemView) {
        super(itemView);
    }

    /**
     * Rows must come from here, since the constructor leaves the view fields unset.
     */
    public static StoryNotificationHolder create(ViewGroup parent) {
        Timber.i("StoryNotificationHolder called---");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.story_notification_list_item , parent,false);

        StoryNotificationHolder holder = new StoryNotificationHolder(view );
        holder.headlineTV = (TextView) view.findViewById(R.id.sm_headline_tv);
        holder.alertTV = (TextView) view.findViewById(R.id.sm_alert_tv);
        holder.rootView = view.findViewById(R.id.sm_root_view);
        holder.storyHeroImage = (ImageView) view.findViewById(R.id.sm_hero_image_iv);

        return holder;
    }

    @Override
    public void bind(OneSignalNotificationsModel dataModel) {
        // A null or empty headline hides the view, so a reused row never shows a previous
        // notification's text.
        if (!TextUtils.isEmpty(dataModel.getHeadLine())) {
            headlineTV.setText(dataModel.getHeadLine().trim());
            headlineTV.setVisibility(View.VISIBLE);
        } else {
            headlineTV.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(dataModel.getAlert())) {
            alertTV.setText(dataModel.getAlert().trim());
            alertTV.setVisibility(View.VISIBLE);
        } else {
            alertTV.setVisibility(View.GONE);
        }
        // Without an image key the image view is hidden and no request is made.
        if (!TextUtils.isEmpty(dataModel.getHeroImageS3Key())) {
            // A Story is built from the notification fields so the story-based loader can resolve
            // the image; the last argument is passed as null.
            loadImage(new Story(dataModel.getStoryContentId(),dataModel.getSlug(),dataModel.getHeroImageS3Key(),null));
            storyHeroImage.setVisibility(View.VISIBLE);
        } else {
            storyHeroImage.setVisibility(View.GONE);
        }

        // Only the exact value "read" gives the grey background; any other status, such as
        // "unread", gives white.
        if (dataModel.getReadStatus().equals("read")) {
            rootView.setBackgroundColor(rootView.getContext().getResources().getColor(R.color.gainsboro));
        } else {
            rootView.setBackgroundColor(rootView.getContext().getResources().getColor(R.color.white));
        }
    }

    public void loadImage(final Story story){
        storyHeroImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removes itself so each bind triggers a single load.
                storyHeroImage.getViewTreeObserver().removeOnPreDrawListener(this);
                // Logs the URL the loader builds at the same measured width, before the actual
                // request below.
                Timber.i("Url is %s", imageLoader.width(storyHeroImage.getMeasuredWidth())
                        .using(story).url());
                imageLoader.width(storyHeroImage.getMeasuredWidth())
                        .using(story)
                        .glide(storyHeroImage)
                        .placeholder(R.drawable.placeholder)
                        .centerCrop()
                        .into(storyHeroImage);
                return true;
            }
        });
    }
}
