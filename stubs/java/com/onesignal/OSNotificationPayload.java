package com.onesignal;

import org.json.JSONObject;

/**
 * Stand-in for OneSignal's OSNotificationPayload, which is not served: the push's id and additional
 * data, the parts the app reads.
 */
public class OSNotificationPayload {

    public String notificationID;

    public JSONObject additionalData;
}
