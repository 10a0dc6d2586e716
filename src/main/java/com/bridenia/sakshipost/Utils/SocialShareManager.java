/*
 * Builds share intents for one story. The share URL is the base_url resource with the story slug
 * appended directly. For Facebook, Twitter and Google+, an installed app gets an ACTION_SEND text
 * intent aimed at its package; otherwise an ACTION_VIEW intent opens that service's web share
 * endpoint with the share URL appended. Each share is reported to Bridenia analytics only while
 * Bridenia.status() is CONNECTED. onMoreShareClicked offers a generic chooser with the summary and
 * URL.
 */
package com.bridenia.sakshipost.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.bridenia.core.Bridenia;
import com.bridenia.core.story.Story;
import com.bridenia.sakshipost.R;

import java.util.List;

public class SocialShareManager {


    public static final String TYPE_TEXT_PLAIN = "text/plain";
    public static final String TYPE_TEXT_ALL = "text/*";
    public static final String TYPE_RFC822 = "message/rfc822";
    public static final String PACKAGE_FACEBOOK = "com.facebook.katana";
    public static final String PACKAGE_TWITTER = "com.twitter.android";
    public static final String PACKAGE_GOOGLE_PLUS = "com.google.android.apps.plus";

    /**
     * The share URL is appended to these endpoints as-is, without URL encoding.
     */
    public static final String FACEBOOK_URL = "https://www.facebook.com/sharer/sharer.php?u=";
    public static final String TWITTER_URL = "https://twitter.com/intent/tweet?text=";
    public static final String GOOGLE_PLUS_URL = "https://plus.google.com/share?url=";
    public static final String FACEBOOK = "Facebook";
    public static final String TWITTER = "Twitter";
    public static final String GOOGLE_PLUS = "Google plus";
    public static final String MORE_SHARE = "Share via";
    Context mContext;
    Story shareStory;
    String baseURL ;

    /**
     * The context is used for startActivity without FLAG_ACTIVITY_NEW_TASK, so it needs to be an
     * Activity. The base URL is read once here.
     */
    public SocialShareManager(Context mContext , Story story) {
        this.mContext = mContext;
        this.shareStory = story;
        this.baseURL= mContext.getResources().getString(R.string.base_url);
    }

    public void shareViaFacebook() {
        Intent intent;
        // No separator is added, so the share URL is exactly base_url followed by the slug.
        final String shareURL = baseURL+shareStory.slug();
        if(hasPackage(PACKAGE_FACEBOOK)) {
            intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType(TYPE_TEXT_PLAIN);
            intent.setPackage(PACKAGE_FACEBOOK);
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, baseURL+shareStory.slug());
        } else {
            Uri webpage = Uri.parse(FACEBOOK_URL+shareURL);
            intent = new Intent(Intent.ACTION_VIEW,webpage);
        }
        // Analytics are recorded before the chooser opens, so a share counts even if the user
        // cancels it.
        if (Bridenia.status() == Bridenia.CONNECTED) {
            Bridenia.brideniaAnalyticsService().notifyContentShare(shareStory, FACEBOOK);
            Bridenia.brideniaAnalyticsService().notifyFacebookShare(shareStory);
        }
        // Even an intent aimed at one package goes through a chooser titled with the service name.
        mContext.startActivity(Intent.createChooser(intent, FACEBOOK));
    }

    public void shareViaTwitter() {
        Intent intent;
        final String shareURL = baseURL+shareStory.slug();
        if(hasPackage(PACKAGE_TWITTER)) {
            intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType(TYPE_TEXT_ALL);
            intent.setPackage(PACKAGE_TWITTER);
            intent.putExtra(Intent.EXTRA_TEXT, shareURL);
        } else {
            Uri webpage = Uri.parse(TWITTER_URL+shareURL);
            intent = new Intent(Intent.ACTION_VIEW, webpage);
        }
        if (Bridenia.status() == Bridenia.CONNECTED) {
            Bridenia.brideniaAnalyticsService().notifyContentShare(shareStory, TWITTER);
            Bridenia.brideniaAnalyticsService().notifyTwitterShare(shareStory);
        }
        mContext.startActivity(Intent.createChooser(intent, TWITTER));
    }

    public void shareViaGoogle() {
        Intent intent;
        final String shareURL = baseURL+shareStory.slug();
        if(hasPackage(PACKAGE_GOOGLE_PLUS)) {
            intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType(TYPE_TEXT_PLAIN);
            intent.setPackage(PACKAGE_GOOGLE_PLUS);
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, shareURL);
        } else {
            Uri webpage = Uri.parse(GOOGLE_PLUS_URL+shareURL);
            intent = new Intent(Intent.ACTION_VIEW, webpage);
        }
        // Google+ gets only the generic content-share event, with no service-specific call.
        if (Bridenia.status() == Bridenia.CONNECTED) {
            Bridenia.brideniaAnalyticsService().notifyContentShare(shareStory, GOOGLE_PLUS);
        }
        mContext.startActivity(Intent.createChooser(intent, GOOGLE_PLUS));
    }

    public void onMoreShareClicked() {
        String shareSummary = shareStory.summary();
        final String shareURL = baseURL+shareStory.slug();
        String shareSubject = shareStory.headline();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(TYPE_TEXT_PLAIN);
        intent.setAction(Intent.ACTION_SEND);
        // The text is the summary, a blank line, then the URL; the headline goes in the subject.
        intent.putExtra(Intent.EXTRA_TEXT, shareSummary+"\n\n"+shareURL);
        intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        mContext.startActivity(Intent.createChooser(intent, MORE_SHARE));
        // Unlike the service-specific shares, this analytics call runs after the chooser is
        // started and uses the channel name "other".
        if (Bridenia.status() == Bridenia.CONNECTED) {
            Bridenia.brideniaAnalyticsService().notifyContentShare(shareStory, "other");
        }
    }

    /**
     * Scans every installed application returned by the package manager, comparing names exactly.
     */
    public boolean hasPackage(String openPackageName) {
        List<ApplicationInfo> packages = mContext.getPackageManager().getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(openPackageName)) return true;
        }
        return false;
    }
}
