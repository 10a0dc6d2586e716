package com.onesignal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the OneSignal 3.x SDK, which is not served. The push service is not rebuilt: this
 * keeps the registered NotificationReceivedHandler, the tags sent and the subscription flag, and
 * receivePush(json) is the one way a run hands it a push, as the push service would: the payload
 * goes to the handler on the main thread.
 */
public class OneSignal {

    public enum OSInFocusDisplayOption {
        None
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public static class Builder {

        private NotificationReceivedHandler handler;

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            this.handler = handler;
            return this;
        }

        public void init() {
            receivedHandler = handler;
        }
    }

    private static volatile NotificationReceivedHandler receivedHandler;
    private static volatile OSInFocusDisplayOption inFocusDisplaying;
    private static volatile boolean subscribed = true;
    private static final Map<String, String> tags = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void setInFocusDisplaying(OSInFocusDisplayOption option) {
        inFocusDisplaying = option;
    }

    public static void sendTag(String key, String value) {
        tags.put(key, value);
    }

    public static void setSubscription(boolean enable) {
        subscribed = enable;
    }

    /**
     * The stand-in's own: the tags sent so far.
     */
    public static Map<String, String> tags() {
        synchronized (tags) {
            return new LinkedHashMap<>(tags);
        }
    }

    /**
     * The stand-in's own: whether the device is subscribed to pushes (setSubscription).
     */
    public static boolean isSubscribed() {
        return subscribed;
    }

    /**
     * The stand-in's own: hands a push whose additional data is the given JSON object text (null: a
     * push without additional data) to the registered handler, on the main thread, under a new notification id. A push is only delivered, as by the service, after
     * init and while subscribed; the answer says whether it was.
     */
    public static boolean receivePush(String additionalDataJson) throws JSONException {
        final NotificationReceivedHandler handler = receivedHandler;
        if (handler == null || !subscribed) {
            return false;
        }
        final OSNotification notification = new OSNotification();
        notification.payload = new OSNotificationPayload();
        notification.payload.notificationID = UUID.randomUUID().toString();
        notification.payload.additionalData = additionalDataJson == null ? null : new JSONObject(additionalDataJson);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.notificationReceived(notification);
            }
        });
        return true;
    }
}
