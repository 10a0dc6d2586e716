package com.onesignal;

import org.json.JSONObject;

/**
 * Stand-in for OneSignal's OSNotificationPayload, which is not served: the push's additional data,
 * the part the app reads.
 */
public class OSNotificationPayload {

    public JSONObject additionalData;
}
