/*
 * Base activity that turns in-app notification broadcasts into dialogs and provides shared dialog
 * and locale helpers. While an activity is resumed, its receiver listens on the local broadcast
 * bus. A story notification opens a dialog with a hero image; its confirm button reopens the home
 * screen on all stored story notifications, positioned at the matching one. Any other notification
 * opens a plain alert whose confirm button opens the home screen and marks that notification read.
 * Resume and pause also set the app-wide visibility flag.
 */
package com.bridenia.sakshipost.Activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bridenia.core.Bridenia;
import com.bridenia.core.story.Story;
import com.bridenia.sakshipost.Model.OneSignalNotificationsModel;
import com.bridenia.sakshipost.Model.SelectedStoryList;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.SakshiPostApp;
import com.bridenia.sakshipost.Utils.ConformationDialogInterface;
import com.bridenia.sakshipost.Utils.Constants;
import com.bridenia.sakshipost.Utils.DataBaseHelper;
import com.bridenia.sakshipost.Widgets.SakshiPostTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public abstract class BaseActivity extends AppCompatActivity {


    AppCompatActivity mContext;

    /**
     * Registered in onResume and unregistered in onPause, so it only reacts while this activity is
     * in the foreground. The intent must carry a OneSignalNotificationsModel under
     * NOTIFICATION_DATA, and its type decides which dialog is shown.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final OneSignalNotificationsModel notificationData = (OneSignalNotificationsModel) intent.getSerializableExtra("NOTIFICATION_DATA");

            // The type check ignores case, so "Story" or "STORY" also gets the story dialog; every
            // other type gets the generic alert.
            if (notificationData.getType().equalsIgnoreCase("story")) {
                showStoryNotificationAlertDialog(notificationData.getHeroImageS3Key(), notificationData.getAlert(), new ConformationDialogInterface() {
                    @Override
                    public void positiveBtnClick() {
                        Timber.d("ConformationDialogInterface", "Positive btn clicked");
                        Intent intent = new Intent(BaseActivity.this, HomeActivity.class);

                        SelectedStoryList selectedStories = new SelectedStoryList();
                        List<Story> selectedItems = new ArrayList<>();
                        // Rebuilds the list from every stored story notification, not just this
                        // one, so the home screen can page through all of them; the database is
                        // reached through the context passed to onReceive.
                        List<OneSignalNotificationsModel> allItems = DataBaseHelper.getInstance(context).getAllStoryNotifications();
                        Story storyContent;
                        OneSignalNotificationsModel oneSignalNotificationsModel;
                        for (int i = 0; i < allItems.size(); i++) {
                            oneSignalNotificationsModel = allItems.get(i);

                            // A notification only supplies the id, slug and hero image key, so the
                            // last Story argument is null.
                            storyContent = new Story(oneSignalNotificationsModel.getStoryContentId(),
                                    oneSignalNotificationsModel.getSlug(), oneSignalNotificationsModel.getHeroImageS3Key(), null);
                            selectedItems.add(storyContent);
                        }

                        // Scans for the story that was tapped. If the id appears more than once
                        // the last index wins, and if it is absent the position is not set here.
                        for (int i = 0; i < selectedItems.size(); i++) {
                            if (selectedItems.get(i).id().equals(notificationData.getStoryContentId())) {
                                selectedStories.mSelectedPosition = i;
                            }
                        }

                        selectedStories.mItems = selectedItems;
                        selectedStories.isNotificationStories = true;

                        intent.putExtra(HomeActivity.EXTRA_STORIES_JSON, selectedStories);
                        // NEW_TASK together with CLEAR_TASK discards the existing task, so the
                        // home screen starts as the only activity and back does not return here.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void negativeBtnClick() {

                    }
                });
            } else {
                showAlertDialog(getResources().getString(R.string.sp_notifications),
                        notificationData.getAlert(),
                        getResources().getString(R.string.sp_ok),
                        getResources().getString(R.string.sp_cancel),
                        new ConformationDialogInterface() {
                            @Override
                            public void positiveBtnClick() {
                                Timber.d("ConformationDialogInterface", "Positive btn clicked");

                                // Unlike the story path, this finishes the current activity
                                // explicitly and marks the notification read after the home screen
                                // is started.
                                Intent intent = new Intent(BaseActivity.this,
                                        HomeActivity.class);
                                startActivity(intent);
                                finish();
                                updateReadStatus(notificationData);
                            }

                            @Override
                            public void negativeBtnClick() {

                            }
                        });
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        // super.onCreate is called only when Bridenia.status() is CONNECTED. Any other status skips
        // it.
        if (Bridenia.status() == Bridenia.CONNECTED) {
            super.onCreate(savedInstanceState, persistentState);
        }
    }

    /**
     * Maps the language id stored under PUBLISHER_LANGUAGE to a locale: "0" gives en, "1" gives
     * hi, and any other id (none stored included) falls back to en.
     */
    public static Locale getLocale(Context context) {
        String languageId = Constants.getSharedPrefrence(context, Constants.PUBLISHER_LANGUAGE);
        String locale = "en";
        switch (languageId) {
            case "0":
                locale = "en";
                break;
            case "1":
                locale = "hi";
                break;
        }
        return new Locale(locale);
    }

    /**
     * The positive button closes the dialog before calling the listener, while the negative button
     * calls the listener first and then closes it.
     */
    public void showAlertDialog(String title, String message, String posititveBtnStr, String negativeBtnStr,
                                final ConformationDialogInterface conformationDialogInterface) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BaseActivity.this);

        // set title
        alertDialogBuilder.setTitle(title);

        // set dialog message
        alertDialogBuilder
                .setMessage(message)
                .setPositiveButton(posititveBtnStr, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Timber.d("Positive btn clicked");
                        dialog.cancel();
                        conformationDialogInterface.positiveBtnClick();
                    }
                });

        try {
            alertDialogBuilder
                    .setNegativeButton(negativeBtnStr, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Timber.d("Negative btn clicked");
                            // notify the listener, then close the dialog box
                            conformationDialogInterface.negativeBtnClick();
                            dialog.cancel();
                        }
                    });
        } catch (NullPointerException e) {
            Timber.i("Negative button is null, just show positive button alone");
        }

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Builds the dialog from story_notification_alert_dialog_layout instead of the builder's own
     * buttons, so the layout's two buttons are wired by hand and each must cancel the dialog
     * itself.
     */
    public void showStoryNotificationAlertDialog(String imageUrl, String summary,
                                                 final ConformationDialogInterface conformationDialogInterface) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BaseActivity.this);
        final LayoutInflater inflater = getLayoutInflater();
        View convertView = inflater.inflate(R.layout.story_notification_alert_dialog_layout, null);
        alertDialogBuilder.setView(convertView);

        // Created before the buttons are wired because both click handlers capture this instance
        // to dismiss it.
        final AlertDialog alertDialog = alertDialogBuilder.create();

        final SakshiPostTextView summaryTextView = (SakshiPostTextView) convertView.findViewById(R.id.sp_summary_tv);
        Button negativeBtn = (Button) convertView.findViewById(R.id.negative_btn);
        Button positiveBtn = (Button) convertView.findViewById(R.id.positive_btn);
        ImageView heroImageView = (ImageView) convertView.findViewById(R.id.hero_image_view);

        // System display metrics give the full screen width, independent of this activity's
        // resources.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();

        int width = dm.widthPixels;
        // The height keeps an 8:3 ratio to the width; a 1080-pixel-wide screen requests a 1080 by
        // 405 image.
        int height = (int) (dm.widthPixels * 0.375);

        // The image key is appended to the CDN host stored in shared preferences, and the size
        // goes in the w and h query parameters, as in host/key?w=1080&h=405.
        String heroImageUrl = "http://" + Constants.getSharedPrefrence(this, Constants.CDN_HOST) + "/" + imageUrl + "?w=" + width + "&h=" + height;
        Timber.i("Formed hero image url is " + heroImageUrl);
        // Glide loads the image asynchronously as a bitmap, so the dialog can appear before the
        // picture does.
        Glide.with(this).load(heroImageUrl).asBitmap().into(heroImageView);
        summaryTextView.setText(summary);
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d("Negative btn clicked");
                // notify the listener, then close the dialog box
                conformationDialogInterface.negativeBtnClick();
                alertDialog.cancel();
            }
        });
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d("Positive btn clicked");
                alertDialog.cancel();
                conformationDialogInterface.positiveBtnClick();
            }
        });
        alertDialog.show();
    }

    /**
     * Marks one stored notification as read by matching the notificationsId column against the
     * model's notification id.
     */
    public void updateReadStatus(OneSignalNotificationsModel oneSignalNotificationsModel) {
        DataBaseHelper databaseHelper = DataBaseHelper.getInstance(BaseActivity.this);
        databaseHelper.updateReadStatus("notificationsId", oneSignalNotificationsModel.getNotificationId());
    }

    @Override
    protected void onPause() {
        // Clears the shared visibility flag before broadcasts stop. Android pauses the outgoing
        // activity before it resumes the next one, so a resuming BaseActivity sets the flag back
        // to true.
        SakshiPostApp.activityPaused();
        super.onPause();
        LocalBroadcastManager.getInstance(BaseActivity.this).unregisterReceiver(broadcastReceiver);

    }

    @Override
    protected void onResume() {
        SakshiPostApp.activityResumed();
        super.onResume();
        // Listens only for the gcm_receiver_action action on the in-process broadcast bus, so
        // broadcasts from other apps never reach it.
        LocalBroadcastManager.getInstance(BaseActivity.this).registerReceiver(broadcastReceiver,
                new IntentFilter("gcm_receiver_action"));
    }
}
