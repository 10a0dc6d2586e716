/*
 * Turns a stored push model into user-visible output. If no activity is visible, notify posts a
 * system notification. Otherwise broadcastIntent sends the model on a local broadcast. notify
 * reloads the unread lists from DataBaseHelper, creates the channel on Android O and later, builds
 * a HomeActivity PendingIntent, and then picks one set* helper by type and unread count. The
 * helpers rely on the builder, pendingIntent, largeIcon, notificationManager and
 * unreadStoryNotificationList fields that notify has just filled, so they only work after notify
 * runs. Story notifications are posted under ID 1 and replace each other; home notifications use
 * ID 0.
 */
package com.bridenia.sakshipost.Utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;
import com.bridenia.commons.StringUtils;
import com.bridenia.core.story.Story;
import com.bridenia.sakshipost.Activities.HomeActivity;
import com.bridenia.sakshipost.Model.OneSignalNotificationsModel;
import com.bridenia.sakshipost.Model.SelectedStoryList;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.SakshiPostApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import timber.log.Timber;

public class SPNotificationManager {

    private static final String STORY_TYPE = "story";
    Bitmap largeIcon;
    PendingIntent pendingIntent;
    NotificationCompat.Builder builder;
    Notification bigTextStyleNotification;
    Notification inboxStyleNotification;
    Notification bigPictureStyleNotification;
    /**
     * The single shared instance, created lazily by getInstance.
     */
    public static SPNotificationManager spNotificationManager;
    private NotificationTarget notificationTarget;
    NotificationManager notificationManager;
    List<OneSignalNotificationsModel> unreadStoryNotificationList;
    List<OneSignalNotificationsModel> allNotificationsList;

    public static SPNotificationManager getInstance() {
        if (spNotificationManager == null) {
            spNotificationManager = new SPNotificationManager();
        }
        return spNotificationManager;
    }

    /**
     * SakshiPostApp.isActivityVisible decides the route: a system notification when the app is in
     * the background, an in-app broadcast when it is open.
     */
    public void notifyActivity(OneSignalNotificationsModel oneSignalNotificationsModel, Context context) {
        if (!SakshiPostApp.isActivityVisible()) {
            Timber.i("Application is not open");
            notify(oneSignalNotificationsModel, context);
        } else {
            Timber.i("Application is open");
            broadcastIntent(oneSignalNotificationsModel, context);
        }
    }


    public void broadcastIntent(OneSignalNotificationsModel oneSignalNotificationsModel, Context context) {
        Timber.i("Sending oneSignalNotificationsModel broadcast");
        // Receivers registered for this action on the LocalBroadcastManager get the model under
        // the NOTIFICATION_DATA extra. The broadcast never leaves the app process.
        Intent notificationBroadcastIntent = new Intent("gcm_receiver_action");
        notificationBroadcastIntent.putExtra("NOTIFICATION_DATA", oneSignalNotificationsModel);
        LocalBroadcastManager.getInstance(context).sendBroadcast(notificationBroadcastIntent);
    }

    public void notify(OneSignalNotificationsModel oneSignalNotificationsModel, Context context) {

        // Both lists are reloaded on each call. The unread story list supplies the stories put in
        // the intent and the lines of the inbox summary.
        allNotificationsList = DataBaseHelper.getInstance(context).getAllNotification();
        unreadStoryNotificationList = DataBaseHelper.getInstance(context).getUnreadStoryNotifications();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26. Creating a channel whose ID already exists
        // does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.channel_name);
            String description = context.getString(R.string.channel_description);
            String id = context.getString(R.string.channel_id);

            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            mChannel.setDescription(description);

            notificationManager.createNotificationChannel(mChannel);
        }

        Intent i = new Intent(context, HomeActivity.class);
        // NEW_TASK lets the activity start from a non-activity context. CLEAR_TASK makes
        // HomeActivity open as a fresh task.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

         // A push with no "type" reaches here as "", so it takes the home branch.
         if(oneSignalNotificationsModel.getType().equalsIgnoreCase(STORY_TYPE)) {
             SelectedStoryList selectedStoryList=new SelectedStoryList();
             List<Story> storyList = new ArrayList<>();
             // Every unread story becomes a Story in database order, and the pager opens at
             // position 0.
             for(int index=0 ; index<unreadStoryNotificationList.size() ; index++) {
                 OneSignalNotificationsModel unreadStory = unreadStoryNotificationList.get(index);
                 Story story = new Story(unreadStory.getStoryContentId(),
                         unreadStory.getSlug(), unreadStory.getHeroImageS3Key(), unreadStory.getHeadLine());
                 storyList.add(story);
             }
             selectedStoryList.mItems = storyList;
             selectedStoryList.mSelectedPosition = 0;
             selectedStoryList.isNotificationStories = true;
             i.putExtra(HomeActivity.EXTRA_STORIES_JSON, selectedStoryList);
         } else {
             // Non-story pushes pass only their notification ID to HomeActivity.
             i.putExtra("HOME_NOTIFICATION_TYPE", oneSignalNotificationsModel.getNotificationId());
         }

        // A random request code keeps each PendingIntent distinct. With a fixed code,
        // FLAG_UPDATE_CURRENT would overwrite the extras of an earlier notification's matching
        // intent.
        pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(), i, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a notification must name its channel, so the builder gets the same
            // channel ID created above.
            builder = new NotificationCompat.Builder(context, context.getString(R.string.channel_id));
        } else {
            builder = new NotificationCompat.Builder(context);
        }

        largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

        if (oneSignalNotificationsModel.getType().equalsIgnoreCase(STORY_TYPE)) {
            // The count comes from a separate query and arrives as a String. A non-numeric value
            // would throw NumberFormatException.
            String unreadStoryCount = DataBaseHelper.getInstance(context).getStoryTypeUnreadNotificationCount();
            int storyCount = Integer.parseInt(unreadStoryCount);

            // For example, a count of 3 gives the inbox summary "3 stories to read", while a count
            // of 1 or 0 shows the single story.
            if (storyCount > 1) {
                setInboxStyleNotification(storyCount);
            } else {
                if (StringUtils.isEmpty(oneSignalNotificationsModel.getHeroImageURL()) || !oneSignalNotificationsModel.getHeroImageURL().contains("http://")) {
                    setBigTextStyleStoryNotification(oneSignalNotificationsModel);
                } else {
                    setBigPictureStyleNotification(context,oneSignalNotificationsModel);
                }
            }
        } else {
            setBigTextStyleHomeNotification(context,oneSignalNotificationsModel);
        }
    }

    /**
     * Always asks for eight lines. getAlert returns null for positions past the end of the unread
     * list. The title uses storyCount from the count query, not the list size.
     */
    private void setInboxStyleNotification(int storyCount) {

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        for (int i = 0; i < 8; i++) {
            inboxStyle.addLine(getAlert(i));
        }
        inboxStyleNotification = builder.
                setContentIntent(pendingIntent)
                .setLargeIcon(largeIcon)
                .setSmallIcon(R.drawable.ic_notification)
                .setAutoCancel(true)
                .setContentTitle(storyCount + " stories to read")
                .setContentText(getAlert(0))
                .setStyle(inboxStyle.setBigContentTitle(storyCount + " stories to read"))
                .setDefaults(Notification.DEFAULT_ALL)
                .build();
        // ID 1 makes this summary replace any earlier story notification.
        notificationManager.notify(1, inboxStyleNotification);
    }

    /**
     * Shows a custom RemoteViews layout with the app icon, name and alert. The picture slot is
     * cleared with resource 0 so a reused layout shows no stale image.
     */
    private void setBigPictureStyleNotification(Context context, OneSignalNotificationsModel oneSignalNotificationsModel) {

        RemoteViews rvRemoteNotification = new RemoteViews(context.getPackageName(), R.layout.remoteview_notification);
        rvRemoteNotification.setImageViewResource(R.id.remoteview_notification_icon, R.mipmap.ic_launcher);
        rvRemoteNotification.setTextViewText(R.id.remoteview_notification_title_text, context.getResources().getString(R.string.app_name));
        rvRemoteNotification.setTextViewText(R.id.remoteview_notification_alert_message,oneSignalNotificationsModel.getAlert());
        rvRemoteNotification.setImageViewResource(R.id.remoteview_notification_big_picture, 0);

        // The second setDefaults call overrides the first, so DEFAULT_ALL applies.
        bigPictureStyleNotification = builder
                .setContentIntent(pendingIntent)
                .setLargeIcon(largeIcon)
                .setSmallIcon(R.drawable.ic_notification)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true)
                .setContent(rvRemoteNotification)
                .setDefaults(Notification.DEFAULT_ALL)
                .build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Setting bigContentView makes the expanded view use the same layout as the collapsed
            // one.
            bigPictureStyleNotification.bigContentView = rvRemoteNotification;
        }

        // The target ID 1 matches the notify ID below. When the bitmap arrives, Glide re-posts
        // this notification with the image filled in.
        notificationTarget = new NotificationTarget(context,
                rvRemoteNotification, R.id.remoteview_notification_big_picture, bigPictureStyleNotification, 1);

        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // The height is three-eighths of the screen width; for example, 1080 px wide gives 405.
        int screenHeight = (int) (screenWidth * 0.375);
        String formedURL = "http://"+Constants.getSharedPrefrence(context, Constants.CDN_HOST)+"/"+oneSignalNotificationsModel.getHeroImageS3Key() + "?w=" + screenWidth + "&h=" + screenHeight;
        Timber.i("Formed hero image url is "+formedURL);
        // Without a CDN host no image is requested, and the notification keeps the empty picture
        // slot.
        if (!StringUtils.isEmpty(Constants.getSharedPrefrence(context, Constants.CDN_HOST))) {
            Glide.with(context.getApplicationContext())
                    .load(formedURL)
                    .asBitmap()
                    .into(notificationTarget);
        }
        // Posted at once, before the image arrives; the Glide target updates it later.
        notificationManager.notify(1, bigPictureStyleNotification);
    }

    /**
     * The alert is used as both title and text, and the headline is the expanded body. Both must
     * be non-null because trim is called on them.
     */
    private void setBigTextStyleStoryNotification(OneSignalNotificationsModel oneSignalNotificationsModel) {
        //setBigTextStyle
        bigTextStyleNotification = builder
                .setContentIntent(pendingIntent)
                .setLargeIcon(largeIcon)
                .setSmallIcon(R.drawable.ic_notification)
                .setAutoCancel(true)
                .setContentTitle(oneSignalNotificationsModel.getAlert().trim())
                .setContentText(oneSignalNotificationsModel.getAlert().trim())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(oneSignalNotificationsModel.getHeadLine().trim()))
                .setDefaults(Notification.DEFAULT_ALL)
                .build();
        notificationManager.notify(1, bigTextStyleNotification);
    }

    private void setBigTextStyleHomeNotification(Context context, OneSignalNotificationsModel oneSignalNotificationsModel) {
        //setBigTextStyle
        bigTextStyleNotification = builder
                .setContentIntent(pendingIntent)
                .setLargeIcon(largeIcon)
                .setSmallIcon(R.drawable.ic_notification)
                .setAutoCancel(true)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(oneSignalNotificationsModel.getAlert().trim())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(oneSignalNotificationsModel.getAlert().trim()))
                .setDefaults(Notification.DEFAULT_ALL)
                .build();
        // ID 0 keeps home notifications apart from story ones, which use ID 1. Each home push
        // replaces the previous one.
        notificationManager.notify(0, bigTextStyleNotification);
    }

    /**
     * Returns null instead of throwing when the index is past the end of the unread list.
     */
    private String getAlert(int index) {
        String alert = null;
        try {
            alert = unreadStoryNotificationList.get(index).getAlert().trim();
        } catch (IndexOutOfBoundsException e) {/*NO OP*/}
        return alert;
    }
}
