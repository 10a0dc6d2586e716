/*
 * Application class that starts crash reporting, the Twitter SDK, OneSignal push and the app
 * locale at startup, and exposes app-wide state through static members. Activities report resume
 * and pause to a shared visibility flag. Five factory methods build disk-and-memory LRU caches
 * that differ only in type, all sized and aged from the same constants. The remote config and the
 * instance are held statically, so both are null until set.
 */
package com.bridenia.sakshipost;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.onesignal.OneSignal;
import com.bridenia.core.cache.DiskCacheProvider;
import com.bridenia.sakshipost.Activities.BaseActivity;
import com.bridenia.sakshipost.Utils.Constants;
import com.bridenia.sakshipost.Utils.NotificationHandler;
import com.bridenia.sakshipost.api.BulkBusinessLruCache;
import com.bridenia.sakshipost.api.BulkEntertainmentLruCache;
import com.bridenia.sakshipost.api.BulkHomeStoriesLruCache;
import com.bridenia.sakshipost.api.BulkSportsLruCache;
import com.bridenia.sakshipost.api.RelatedStoriesLruCache;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

public class SakshiPostApp  extends Application{

    /**
     * Set by the resume and pause callbacks and read through isActivityVisible; false until the
     * first activity resumes.
     */
    private static boolean activityVisible;

    /**
     * The instance Android creates for the application, set in onCreate.
     */
    private static SakshiPostApp sAppInstance;
    /**
     * Created on first use by getDefaultTracker and reused afterwards.
     */
    private Tracker mTracker;
    public SakshiPostApp() {
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static SakshiPostApp getInstance() {
        return sAppInstance;
    }

    public static void activityPaused() {
        activityVisible = false;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so classes in secondary dex files can load on platforms
        // without native multidex support.
        MultiDex.install(this);
    }


    /**
     * Each call builds a new cache with its own Gson, so callers keep the result instead of
     * calling again. The storage path and version both come from the provider.
     */
    public static BulkHomeStoriesLruCache homeStoriesLruCache(DiskCacheProvider cache) {
        return new BulkHomeStoriesLruCache.Builder()
                .withGson(new Gson())
                .withMaxAge(Constants.CACHE_AGE)
                .withDiskCapacity(Constants.DISK_SIZE)
                .withMemoryCapacityEntry(Constants.MEMORY_ENTRIES)
                .inPath(cache.getObjectDirectory().getAbsolutePath())
                .withVersion(cache.getAppVersion())
                .build();
    }

    public static BulkEntertainmentLruCache entertainmentLruCache(DiskCacheProvider cache) {
        return new BulkEntertainmentLruCache.Builder()
                .withGson(new Gson())
                .withMaxAge(Constants.CACHE_AGE)
                .withDiskCapacity(Constants.DISK_SIZE)
                .withMemoryCapacityEntry(Constants.MEMORY_ENTRIES)
                .inPath(cache.getObjectDirectory().getAbsolutePath())
                .withVersion(cache.getAppVersion())
                .build();
    }


    public static BulkSportsLruCache sportsLruCache(DiskCacheProvider cache) {
        return new BulkSportsLruCache.Builder()
                .withGson(new Gson())
                .withMaxAge(Constants.CACHE_AGE)
                .withDiskCapacity(Constants.DISK_SIZE)
                .withMemoryCapacityEntry(Constants.MEMORY_ENTRIES)
                .inPath(cache.getObjectDirectory().getAbsolutePath())
                .withVersion(cache.getAppVersion())
                .build();
    }

    public static BulkBusinessLruCache businessLruCache(DiskCacheProvider cache) {
        return new BulkBusinessLruCache.Builder()
                .withGson(new Gson())
                .withMaxAge(Constants.CACHE_AGE)
                .withDiskCapacity(Constants.DISK_SIZE)
                .withMemoryCapacityEntry(Constants.MEMORY_ENTRIES)
                .inPath(cache.getObjectDirectory().getAbsolutePath())
                .withVersion(cache.getAppVersion())
                .build();
    }


    public static RelatedStoriesLruCache relatedStoriesLruCache(DiskCacheProvider cache) {
        return new RelatedStoriesLruCache.Builder()
                .withGson(new Gson())
                .withMaxAge(Constants.CACHE_AGE)
                .withDiskCapacity(Constants.DISK_SIZE)
                .withMemoryCapacityEntry(Constants.MEMORY_ENTRIES)
                .inPath(cache.getObjectDirectory().getAbsolutePath())
                .withVersion(cache.getAppVersion())
                .build();
    }

    /**
     * Null until setmRemoteConfig is called; getmRemoteConfig returns whatever was set last.
     */
    public static FirebaseRemoteConfig mRemoteConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any SDK setup so later code in this process can reach the instance.
        sAppInstance = this;
        TwitterAuthConfig authConfig = new TwitterAuthConfig(getResources().getString(R.string.twitter_consumer_key),
                getResources().getString(R.string.twitter_consumer_secret));
        // Crashlytics and the Twitter kit start together; the Twitter key and secret are read from
        // string resources.
        Fabric.with(this, new Crashlytics(), new Twitter(authConfig));

        // Received pushes go to NotificationHandler. With in-focus display set to None, OneSignal
        // shows nothing itself while the app is open.
        OneSignal.startInit(this).setNotificationReceivedHandler(new NotificationHandler(getApplicationContext())).init();
        OneSignal.setInFocusDisplaying(OneSignal.OSInFocusDisplayOption.None );
        // Tags this device with the breaking-news tag set to "true", which OneSignal can use to
        // target segments.
        OneSignal.sendTag(getResources().getString(R.string.one_signal_breaking_news_tag),  "true");

        // Applies the stored language before any activity is created.
        setLocale();
    }


    /**
     * Builds the tracker from the global_tracker XML config on the first call and returns that
     * same tracker afterwards.
     */
    public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change can bring back the device locale, so the stored language is
        // applied again.
        setLocale();
    }

    public void setLocale() {
        Resources res = getResources();
        //Change locale settings in the app.
        android.content.res.Configuration conf = res.getConfiguration();
        Locale locale = BaseActivity.getLocale(SakshiPostApp.this);
        // Updates only when the locale differs; for example, a device set to en with stored
        // language id "1" switches resources to hi.
        if (!conf.locale.equals(locale)) {
            conf.setLocale(locale);
            res.updateConfiguration(conf, null);
        }
    }

    public static FirebaseRemoteConfig getmRemoteConfig() {
        return mRemoteConfig;
    }

    public static void setmRemoteConfig(FirebaseRemoteConfig mRemoteConfig) {
        SakshiPostApp.mRemoteConfig = mRemoteConfig;
    }
}
