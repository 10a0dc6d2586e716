/*
 * Shows the notifications saved in the local database as a list, lets the user switch push
 * subscription on or off, and hands a tapped story notification back to the home screen. onCreate
 * binds the views, builds the click callback and adapter, and wires the switch. onResume reloads
 * every saved notification each time the screen comes to the front. Saved story notifications are
 * also rebuilt into Story objects in storyList, and a SelectedStoryList carrying that list and the
 * chosen index travels to HomeActivity. A broadcast receiver answers incoming notifications with a
 * dialog that either opens the home screen or refreshes the list.
 */
package com.bridenia.sakshipost.Activities;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.onesignal.OneSignal;
import com.bridenia.core.story.Story;
import com.bridenia.sakshipost.Adapters.NotificationListAdapter;
import com.bridenia.sakshipost.Model.OneSignalNotificationsModel;
import com.bridenia.sakshipost.Model.SelectedStoryList;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.Utils.ConformationDialogInterface;
import com.bridenia.sakshipost.Utils.DataBaseHelper;
import com.bridenia.sakshipost.Utils.NotificationItemClickInterface;
import com.bridenia.sakshipost.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

// Notification Activity
public class NotificationActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.sm_no_res_found)
    TextView smNoResFound;
    @BindView(R.id.activity_notifications_general_switch)
    SwitchCompat generalNotificationSwitch;
    /**
     * Preference key for the subscription switch; it is read with a default of true, so a user who
     * never touched the switch starts subscribed.
     */
    public static final String NOTIFICATION_SUBSCRIPTION = "notification_subscription";
    /**
     * Static, so every instance shares it; each onCreate assigns it again from
     * Utilities.getSharedPreferences.
     */
    private static SharedPreferences sharedPreferences;
    private NotificationListAdapter notificationListAdapter;
    /**
     * Stories rebuilt from saved story notifications; mSelectedPosition is an index into this
     * list, so it must be rebuilt before any index lookup.
     */
    List<Story> storyList;
    /**
     * Reused across taps and dialogs, so values set by one selection stay until overwritten; only
     * clearing notifications replaces it with a new object.
     */
    SelectedStoryList selectedStoryList;
    NotificationItemClickInterface notificationItemClickInterface;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Recorded before super.onCreate so the Firebase performance start trace gets this
        // activity's create time; onStart and onResume do the same for their steps.
        AppStartTrace.setLauncherActivityOnCreateTime(getClass().getName());

        super.onCreate(savedInstanceState);
        // Only builds the receiver object; its callbacks use recyclerView, smNoResFound and
        // notificationListAdapter, which are assigned further down in this method.
        initNotificationBroadcastReceiver();
        setContentView(R.layout.activity_notification);
        // Must follow setContentView, because the three @BindView fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        sharedPreferences = Utilities.getSharedPreferences(this);
        selectedStoryList = new SelectedStoryList();
        storyList = new ArrayList<Story>();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // A tap always ends this screen with RESULT_OK; only a notification whose story id is
        // non-null also carries the story list and the tapped index.
        notificationItemClickInterface = new NotificationItemClickInterface() {
            @Override
            public void notifyStoryClickEvent(Story story, int position) {
                Timber.i("Story Clicked");
                Intent intent = new Intent(NotificationActivity.this, HomeActivity.class);
                // If Story Notification return the selected story
                if (story.id() != null) {
                    Timber.i("This is a story notification");
                    // Matches by id and does not stop at the first hit, so the last match wins;
                    // with no match mSelectedPosition keeps its old value. Example: ids [a, b, a]
                    // and a tap on a give 2.
                    for (int i = 0; i < storyList.size(); i++) {
                        if (storyList.get(i).id().equals(story.id())) {
                            selectedStoryList.mSelectedPosition = i;
                        }
                    }
                    selectedStoryList.mItems = storyList;
                    selectedStoryList.isNotificationStories = true;
                    intent.putExtra(HomeActivity.EXTRA_STORIES_JSON, selectedStoryList);
                }
                // A tap on a non-story notification returns an intent with no stories extra.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        };
        notificationListAdapter = new NotificationListAdapter(notificationItemClickInterface);
        recyclerView.setAdapter(notificationListAdapter);
        initActionBar();
        // Needs the bound switch and the preferences assigned above, so it must stay after
        // ButterKnife.bind and the preferences lookup.
        checkNotificationSubscription();
    }


    /**
     * Sets the toolbar as the action bar, tints the back arrow white, and shows the app name as a
     * white title.
     */
    public void initActionBar() {
        Toolbar myToolbar = (Toolbar) findViewById(R.id.sm_notification_action_bar);
        setSupportActionBar(myToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        Drawable icon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_navigation_arrow_back_inverted, null);
        int colorAccent = ContextCompat.getColor(getApplicationContext(), R.color.white);
        // SRC_ATOP keeps the icon's shape and paints its visible pixels in the given colour.
        icon.setColorFilter(colorAccent, PorterDuff.Mode.SRC_ATOP);
        actionBar.setHomeAsUpIndicator(icon);

        actionBar.setDisplayShowTitleEnabled(true);
        Spannable text = new SpannableString(getResources().getString(R.string.app_name));
        // The span runs from 0 to the full length, so the whole title is white.
        text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        actionBar.setTitle(text);
    }

    private void initNotificationBroadcastReceiver() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The payload comes from the "NOTIFICATION_DATA" extra; the type test ignores
                // case, so "Story" and "STORY" both take the story branch.
                final OneSignalNotificationsModel oneSignalNotificationsModel = (OneSignalNotificationsModel) intent.getSerializableExtra("NOTIFICATION_DATA");
                if (oneSignalNotificationsModel.getType().equalsIgnoreCase("story")) {
                    // Rebuilt before the dialog opens, so the list that the positive button
                    // searches already includes the story from this notification.
                    storyList = getUpdatedStoryNotificationList();
                    showStoryNotificationAlertDialog(oneSignalNotificationsModel.getHeroImageS3Key(), oneSignalNotificationsModel.getAlert(), new ConformationDialogInterface() {
                        @Override
                        public void positiveBtnClick() {
                            Timber.d("ConformationDialogInterface Positive btn clicked");
                            Intent launchNotificationIntent = new Intent(NotificationActivity.this, HomeActivity.class);
                            for (int i = 0; i < storyList.size(); i++) {
                                if (storyList.get(i).id().equals(oneSignalNotificationsModel.getStoryContentId())) {
                                    selectedStoryList.mSelectedPosition = i;
                                }
                            }
                            selectedStoryList.mItems = storyList;
                            selectedStoryList.isNotificationStories = true;
                            launchNotificationIntent.putExtra(HomeActivity.EXTRA_STORIES_JSON, selectedStoryList);
                            // CLEAR_TASK with NEW_TASK replaces the whole task with a fresh
                            // HomeActivity instead of returning a result as a list tap does.
                            launchNotificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(launchNotificationIntent);
                        }

                        @Override
                        public void negativeBtnClick() {
                            // Choosing the negative button shows the list and reloads every saved
                            // notification, so the one that just arrived appears.
                            recyclerView.setVisibility(View.VISIBLE);
                            smNoResFound.setVisibility(View.GONE);
                            notificationListAdapter.refresh(DataBaseHelper.getInstance(NotificationActivity.this).getAllNotification());
                        }
                    });
                } else {
                    // Any type other than "story" gets a plain OK/Cancel dialog whose OK opens the
                    // home screen without stories.
                    showAlertDialog(getResources().getString(R.string.sm_notifications), oneSignalNotificationsModel.getAlert(),
                            getResources().getString(R.string.sp_ok), getResources().getString(R.string.sp_cancel), new ConformationDialogInterface() {
                                @Override
                                public void positiveBtnClick() {
                                    Timber.d("ConformationDialogInterface Positive btn clicked");
                                    Intent mainScreenNewIntent = new Intent(NotificationActivity.this, HomeActivity.class);
                                    startActivity(mainScreenNewIntent);
                                    finish();
                                    // finish() does not end this method, so the read status is
                                    // still updated after the screen is asked to close.
                                    updateReadStatus(oneSignalNotificationsModel);
                                }

                                @Override
                                public void negativeBtnClick() {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    smNoResFound.setVisibility(View.GONE);
                                    notificationListAdapter.refresh(DataBaseHelper.getInstance(NotificationActivity.this).getAllNotification());
                                }
                            });
                }
            }
        };
    }

    private void checkNotificationSubscription() {
        // Set before the listener is attached, so restoring the saved state does not write the
        // preference or call OneSignal again.
        generalNotificationSwitch.setChecked(sharedPreferences.getBoolean(NOTIFICATION_SUBSCRIPTION, true));
        generalNotificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Save the preference Manually
                sharedPreferences.edit().putBoolean(NOTIFICATION_SUBSCRIPTION, isChecked).apply();
                // Keeps OneSignal's subscription in step with the stored choice on every toggle.
                OneSignal.setSubscription(isChecked);
            }
        });
    }

    /**
     * An empty list hides the RecyclerView and shows the "no results" text instead; otherwise the
     * rows are handed to the adapter.
     */
    public void setupRecyclerView(List<OneSignalNotificationsModel> notificationsList) {
        if (!notificationsList.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            smNoResFound.setVisibility(View.GONE);
            // The return value is not used; the call matters because it refills the storyList
            // field that the click callback searches.
            getUpdatedStoryNotificationList();
            notificationListAdapter.add(notificationsList, NotificationActivity.this);

        } else {
            Timber.i("No notifications found");
            recyclerView.setVisibility(View.GONE);
            smNoResFound.setVisibility(View.VISIBLE);
        }
    }

    private List<Story> getUpdatedStoryNotificationList() {
        // A new list on each call, so stories from an earlier load are never mixed in.
        storyList = new ArrayList<Story>();
        List<OneSignalNotificationsModel> allStoryNotificationsList = DataBaseHelper.getInstance(NotificationActivity.this).getAllStoryNotifications();
        for (int i = 0; i < allStoryNotificationsList.size(); i++) {
            OneSignalNotificationsModel notificationsModel = allStoryNotificationsList.get(i);
            // Each Story is built from the notification's content id, slug and hero image key,
            // with null as the fourth argument.
            Story story = new Story(notificationsModel.getStoryContentId(), notificationsModel.getSlug(), notificationsModel.getHeroImageS3Key(), null);
            storyList.add(story);
        }
        return storyList;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.clear_notification_menu_btn, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_clear_notifications:
                // Clearing deletes every saved notification, resets the selection state and story
                // list, and empties the adapter so the screen matches the database.
                DataBaseHelper.getInstance(NotificationActivity.this).deleteAllNotifications();
                selectedStoryList = new SelectedStoryList();
                storyList = new ArrayList<Story>();
                notificationListAdapter.clear();
                recyclerView.setVisibility(View.GONE);
                smNoResFound.setVisibility(View.VISIBLE);
                break;

        }
        // Handled items still fall through to the superclass, whose result is what is returned.
        return super.onOptionsItemSelected(item);
    }



    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime(getClass().getName());

        super.onResume();
        // The adapter is emptied first, then setupRecyclerView adds rows only when the database is
        // non-empty; with no rows the cleared adapter stays empty and the placeholder shows.
        notificationListAdapter.clear();
        setupRecyclerView(DataBaseHelper.getInstance(NotificationActivity.this).getAllNotification());
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes any shown status-bar notifications this app posted with ids 1 and 0 once the
        // list is on screen.
        notificationManager.cancel(1);
        notificationManager.cancel(0);
    }


    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime(getClass().getName());

        super.onStart();
    }

}
