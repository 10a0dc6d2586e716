/*
 * Receives each OneSignal push, reads its additional-data JSON into the instance fields, stores
 * the result as an "unread" OneSignalNotificationsModel through DataBaseHelper, and then hands it
 * to SPNotificationManager.notifyActivity. That call either posts a system notification or
 * broadcasts the model inside the app. The fields are shared across calls and are overwritten by
 * each push, so they only hold the values of the most recent one. Any JSON or encoding failure
 * stops the push before it is stored or shown.
 */
package com.bridenia.sakshipost.Utils;

import android.content.Context;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;
import com.bridenia.sakshipost.Model.OneSignalNotificationsModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with OneSignal as the handler for received pushes; one instance keeps the context it
 * was built with for the database and notification calls.
 */
public class NotificationHandler implements OneSignal.NotificationReceivedHandler {

    /**
     * Charset name passed to URLEncoder for the hero image key.
     */
    private static final String UTF_8 = "utf-8";
    private static final String STORY_CONTENT_ID = "story-content-id";
    private static final String HEADLINE = "headline";
    private static final String SLUG = "slug";
    private static final String HERO_IMAGE_S3_KEY = "hero-image-s3-key";
    private static final String STORY = "story";
    private static final String HERO_IMAGE_URL = "hero-image-url";
    private static final String ALERT = "alert";
    private static final String TYPE = "type";

    private Context mContext;


    /**
     * Reassigned on every push; they are only read while building the model in the same call.
     */
    private String headLine;
    private String slug;
    private String heroImageS3Key;
    private String heroImageURL;
    private String alert;
    private String notificationId;
    private String storyContentId;
    private String type;
    OneSignalNotificationsModel oneSignalNotificationsModel;

    public NotificationHandler(Context context) {
        mContext = context;
    }

    @Override
    public void notificationReceived(OSNotification notification) {

        // A push without additional data has none (null); it is handled as one without keys.
        JSONObject data = notification.payload.additionalData != null ? notification.payload.additionalData : new JSONObject();
        notificationId = notification.payload.notificationID;
        JSONObject storyObject;
        try {
            // Each missing key becomes an empty string, so a push without "type" is handled as a
            // non-story notification; a push without "story" carries no story fields (null).
            if (data.has(ALERT)) {
                alert = data.getString(ALERT);
            } else {
                alert = "";
            }
            if (data.has(TYPE)) {
                type = data.getString(TYPE);
            } else {
                type = "";
            }
            if (data.has(HERO_IMAGE_URL)) {
                heroImageURL = data.getString(HERO_IMAGE_URL);
            } else {
                heroImageURL = "";
            }
            if (data.has(STORY)) {
                storyObject = data.getJSONObject(STORY);
                if (storyObject.has(HEADLINE)) {
                    headLine = storyObject.getString(HEADLINE);
                } else {
                    headLine = "";
                }
                if (storyObject.has(SLUG)) {
                    slug = storyObject.getString(SLUG);
                } else {
                    slug = "";
                }
                if (storyObject.has(HERO_IMAGE_S3_KEY)) {
                    // The key is form-encoded because SPNotificationManager appends it directly to
                    // the CDN image URL. For example, "a b/c.jpg" becomes "a+b%2Fc.jpg".
                    heroImageS3Key =  URLEncoder.encode(storyObject.getString(HERO_IMAGE_S3_KEY), UTF_8);
                } else {
                    heroImageS3Key = "";
                }
                if (storyObject.has(STORY_CONTENT_ID)) {
                    storyContentId = storyObject.getString(STORY_CONTENT_ID);
                } else {
                    storyContentId = "";
                }
            } else {
                // Without a "story" object these four fields are null rather than empty. This
                // differs from the missing-key case inside a story, where each field is set to "".
                headLine = slug = heroImageS3Key = storyContentId = null;
            }
            // The final argument starts every stored notification in the "unread" state.
            oneSignalNotificationsModel = new OneSignalNotificationsModel(notificationId, storyContentId, type, heroImageURL, heroImageS3Key, headLine, alert, slug,"unread");
            // The push is stored before notifying, because notify then queries the database for
            // the unread story list and count it displays.
            DataBaseHelper.getInstance(mContext).insertOneSignalNotification(oneSignalNotificationsModel);
            SPNotificationManager.getInstance().notifyActivity(oneSignalNotificationsModel,mContext);
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }


    }
}
