/*
 * Lists stored push notifications as story rows or home rows, chosen by each notification's type.
 * Every row builds a Story from the notification's content id, slug and hero image key. On a tap
 * it passes that Story, with the row position, to the click interface. Home rows also mark the
 * notification read in the database. The list grows through add, is replaced by refresh and is
 * emptied by clear.
 */
package com.bridenia.sakshipost.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bridenia.core.story.Story;
import com.bridenia.sakshipost.Activities.NotificationActivity;
import com.bridenia.sakshipost.Holders.HomeNotificationHolder;
import com.bridenia.sakshipost.Holders.NotificationHolder;
import com.bridenia.sakshipost.Holders.StoryNotificationHolder;
import com.bridenia.sakshipost.Model.OneSignalNotificationsModel;
import com.bridenia.sakshipost.Utils.DataBaseHelper;
import com.bridenia.sakshipost.Utils.NotificationItemClickInterface;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationHolder> {

    public static final int VT_HOME_NOTIFICATION = 0;
    public static final int VT_STORY_NOTIFICATION = 1;
    List<OneSignalNotificationsModel> notificationList = new ArrayList<>();
    /**
     * Set only by add, from the activity it receives; the home-row click handler uses it to reach
     * the database helper.
     */
    private Context context;
    NotificationItemClickInterface notificationItemClickInterface;

    public NotificationListAdapter(NotificationItemClickInterface notificationItemClickInterface) {
        this.notificationItemClickInterface = notificationItemClickInterface;
    }

    @Override
    public NotificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType yields only the two constants, so every type other than the home one
        // gets a story holder.
        return viewType == VT_HOME_NOTIFICATION ? HomeNotificationHolder.create(parent) : StoryNotificationHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(NotificationHolder holder, int position) {
        final OneSignalNotificationsModel notificationsModel = notificationList.get(position);
        // The Story is built at bind time and captured by the listener, so a tap reports the
        // notification bound to that row when it was last bound.
        final Story clickedStory = new Story(notificationsModel.getStoryContentId(), notificationsModel.getSlug(), notificationsModel.getHeroImageS3Key(), null);

        if (holder instanceof StoryNotificationHolder) {
            holder.bind(notificationsModel);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Timber.i("Story Notification clicked");
                    notificationItemClickInterface.notifyStoryClickEvent(clickedStory, position);
                }
            });

        } else if (holder instanceof HomeNotificationHolder) {
            holder.bind(notificationsModel);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Timber.i("Home Notification clicked");
                    notificationItemClickInterface.notifyStoryClickEvent(clickedStory, position);

                    // Marks the tapped notification read by its id; story rows skip this step.
                    DataBaseHelper.getInstance(context).updateReadStatus("notificationsId", notificationsModel.getNotificationId());

                }
            });
        }


    }

    public void add(List<OneSignalNotificationsModel> notificationsModels, NotificationActivity notificationActivity) {
        context = notificationActivity;
        notificationList.addAll(notificationsModels);
        // The start index is the new size minus the added count, which is the old size: with 4
        // rows and 2 added, rows 4 and 5 are reported.
        notifyItemRangeInserted(notificationList.size() - notificationsModels.size(), notificationsModels.size());
    }

    public void refresh(List<OneSignalNotificationsModel> notificationsModels) {
        notificationList.clear();
        notificationList.addAll(notificationsModels);
        // The whole list is replaced, so every row is invalidated at once instead of a range.
        notifyDataSetChanged();
    }

    public void clear() {
        notificationList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The match ignores case, so "Story" and "STORY" also give story rows; every other type,
        // including an empty one, gives a home row.
        if (notificationList.get(position).getType().equalsIgnoreCase("story"))
            return VT_STORY_NOTIFICATION;
        else {
            return VT_HOME_NOTIFICATION;
        }
    }


}
