package com.onesignal;

/**
 * Stand-in for OneSignal's OSNotification, which is not served: one received push, as handed to
 * OneSignal.NotificationReceivedHandler.
 */
public class OSNotification {

    public OSNotificationPayload payload;
}
