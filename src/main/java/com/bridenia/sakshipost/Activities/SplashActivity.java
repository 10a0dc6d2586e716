/*
 * Picks the publisher base URL, then, when online, fetches Firebase Remote Config and compares a
 * remote force-update version with the installed versionCode. A higher remote version shows a
 * blocking update dialog; otherwise startBrideniaInit configures the Bridenia SDK and subscribes
 * statusEvent. The SDK then drives the rest through statusEvent: CONNECTED saves the CDN host and,
 * after SPLASH_TIME_DELAY, opens HomeActivity and unsubscribes; DISCONNECTED shows a Retry
 * snackbar. Retry runs startBrideniaInit directly, so the update check happens at most once per
 * launch.
 */
package com.bridenia.sakshipost.Activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.bridenia.commons.NetworkUtils;
import com.bridenia.core.Bridenia;
import com.bridenia.core.BrideniaConfig;
import com.bridenia.core.logger.LoggingBehavior;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.SakshiPostApp;
import com.bridenia.sakshipost.Utils.Constants;
import com.bridenia.sakshipost.Utils.ReleaseGoogleAdsDelegate;
import com.bridenia.sakshipost.Utils.Utilities;

/**
 * Launch screen: fetches remote config to gate on a forced update, then starts Bridenia and
 * forwards to HomeActivity once it reports CONNECTED.
 */
public class SplashActivity extends BaseActivity {
    /**
     * Anchor view for every snackbar; it is bound by ButterKnife.bind in onCreate, which has to
     * run before callSnackbar.
     */
    @BindView(R.id.splash_activity_rl_main_container)
    RelativeLayout rlMainContainer;
    /**
     * Rebuilt from publisherUrl on each startBrideniaInit call.
     */
    BrideniaConfig config;
    /**
     * A stored value wins over the default, so once saved the same URL is reused on later
     * launches.
     */
    String publisherUrl;


    /**
     * Only DISCONNECTED and CONNECTED are handled; any other status value is ignored.
     */
    Bridenia.StatusEvent statusEvent = new Bridenia.StatusEvent() {
        @Override
        public void onStatusChanged(int status) {
            switch (status) {
                case Bridenia.DISCONNECTED:
                    callSnackbar(R.string.something_went_wrong);
                    break;
                case Bridenia.CONNECTED:
                    // The CONNECTED case stores the CDN host right away, while navigation waits
                    // SPLASH_TIME_DELAY on this Handler.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent mainIntent = resolveMainIntentRouteToStoriesActivity(SplashActivity.this, getIntent());
                            startActivity(mainIntent);
                            // The finished splash leaves the SDK's status listeners.
                            Bridenia.unsubscribeEvent(statusEvent);
                            finish();
                        }
                    }, Constants.SPLASH_TIME_DELAY);
                    // An empty or null host leaves whatever CDN_HOST value was stored earlier.
                    String cdnHost = Bridenia.publisherConfig().cdnHost();
                    if (!TextUtils.isEmpty(cdnHost)) {
                        Constants.setSharedPrefrence(SplashActivity.this, Constants.CDN_HOST, cdnHost);
                    }
                    break;
            }
        }

        @Override
        public void onFailed(Throwable throwable) {
        }
    };
    /**
     * The snackbar is indefinite, so it stays until Retry is tapped; the message id is the only
     * thing that differs between the offline and failure cases.
     */
    private void callSnackbar(int message) {
        final Snackbar connectionSB = Snackbar.make(rlMainContainer,
                getString(message), Snackbar.LENGTH_INDEFINITE);
        connectionSB.setActionTextColor(Color.WHITE);
        connectionSB.setAction(getString(R.string.retry), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                connectionSB.dismiss();
                // Retry goes straight to Bridenia init and skips the remote-config update check,
                // including after the offline message.
                startBrideniaInit();
            }
        });
        connectionSB.show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Launch timings are recorded with the fully qualified class name before super.onCreate
        // runs.
        AppStartTrace.setLauncherActivityOnCreateTime("com.bridenia.sakshipost.Activities.SplashActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        ButterKnife.bind(this);
        publisherUrl = Constants.getSharedPrefrence(this,Constants.PUBLISHER_URL);
        // For example, on a first launch the preference is empty, so getBaseURL supplies the URL
        // and it is saved; on a second launch the saved value is read directly.
        if (TextUtils.isEmpty(publisherUrl)){
            publisherUrl=  Utilities.getBaseURL(getApplicationContext());
            Constants.setSharedPrefrence(this,Constants.PUBLISHER_URL,publisherUrl);
        }

        // Without a connection, neither the update check nor Bridenia init runs until Retry is
        // tapped.
        if (NetworkUtils.isConnected(getApplicationContext())) {
            checkForUpdate();
        } else {
            callSnackbar(R.string.no_internet);
        }
    }
    /**
     * Runs again on every Retry; statusEvent stays subscribed once, so one success opens home once.
     */
    private void startBrideniaInit() {
        // The Google ads delegate takes the Application, not this Activity, so the config holds no
        // reference to the splash screen.
        config =
                BrideniaConfig.builder(getApplicationContext())
                        .baseUrl(publisherUrl)
                        .googleAdsDelegate(new ReleaseGoogleAdsDelegate(getApplication()))
                        .build();
        Bridenia.addLoggingBehavior(LoggingBehavior.INCLUDE_RAW_RESPONSES);
        Bridenia.unsubscribeEvent(statusEvent);
        Bridenia.subscribeEvent(statusEvent);
        Bridenia.init(config);


    }

    /**
     * Builds the HomeActivity intent used after CONNECTED; the incoming intent is only inspected,
     * not forwarded.
     */
    public Intent resolveMainIntentRouteToStoriesActivity(Activity activity, Intent intent) {
        Intent homeIntent = new Intent(activity, HomeActivity.class);
        // NEW_TASK with CLEAR_TASK empties the task, so Back from home does not return to the
        // splash.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        if (isIntentFromBrowser(intent)) {
            Uri data = intent.getData();
            // substring(1) drops the leading slash, e.g. "/news/42" becomes "news/42".
            String path = data.getPath().substring(1);
        }
        return homeIntent;
    }

    private boolean isIntentFromBrowser(Intent intent) {

        // Any ACTION_VIEW intent counts as coming from a browser, whatever its data.
        return Intent.ACTION_VIEW.equals(intent.getAction());
    }
    private void checkForUpdate() {
        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(true)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        // A cache expiration of 0 seconds makes every launch ask the server instead of reusing a
        // cached fetch.
        mFirebaseRemoteConfig.fetch(0).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // A failed fetch skips the update check, as Retry does, and starts init.
                if (!task.isSuccessful()) {
                    startBrideniaInit();
                } else {
                    // Activation makes the fetched values visible to getLong; the instance is also
                    // stored on the app for other screens.
                    mFirebaseRemoteConfig.activateFetched();
                    SakshiPostApp.setmRemoteConfig(mFirebaseRemoteConfig);
                    try {
                        PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                        // Example: versionCode 12 with a remote value of 13 shows the dialog; a
                        // remote value of 12, or 0 when the key is absent, starts init.
                        int version = pInfo.versionCode;
                        int forceUpdateVersion = (int) mFirebaseRemoteConfig.getLong(getResources().getString(R.string.remote_config_force_update_string));
                        if (forceUpdateVersion > version) {
                            // App force update message
                            showUpdateDialog();

                        } else {
                            startBrideniaInit();
                            // App is upto date.
                        }

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * The dialog cannot be dismissed by Back or an outside tap, and neither button starts Bridenia
     * init.
     */
    private void showUpdateDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.update) + " " +
                getString(R.string.app_name));

        builder.setMessage(getString(R.string.version_mismatch_message));
        builder.setPositiveButton(getString(R.string.update), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The market: scheme opens the store listing for this package; the splash stays
                // open under it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(getString(R.string.later), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Later closes the splash without reaching HomeActivity.
                finish();
            }
        });
        builder.setCancelable(false);
        builder.show();

    }
    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.bridenia.sakshipost.Activities.SplashActivity");

        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.bridenia.sakshipost.Activities.SplashActivity");
        super.onStart();
    }
}
