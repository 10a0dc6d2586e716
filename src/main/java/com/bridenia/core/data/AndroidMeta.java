/*
 * Carries the notification style from JSON and answers whether it is roll-up or individual,
 * ignoring case; any other value matches neither check.
 */
package com.bridenia.core.data;

import com.google.gson.annotations.SerializedName;

public class AndroidMeta {

    private static final String NOTIFICATION_STYLE_ROLLUP = "roll-up";
    private static final String NOTIFICATION_STYLE_INDIVIDUAL = "individual";
    /**
     * Stays "roll-up" when the JSON has no "notification-style" key.
     */
    @SerializedName("notification-style")
    private String notificationStyle = NOTIFICATION_STYLE_ROLLUP; //Default
    public String notificationStyle(){
        return notificationStyle;
    }

    public boolean isRollOverStyleNotification() {
        // equalsIgnoreCase returns false for null, so a null style makes both checks false.
        return NOTIFICATION_STYLE_ROLLUP.equalsIgnoreCase(notificationStyle);
    }

    public boolean isIndividualStyleNotification(){
        return NOTIFICATION_STYLE_INDIVIDUAL.equalsIgnoreCase(notificationStyle);
    }

    @Override
    public String toString() {
        return "AndroidMeta{" +
                "notificationStyle='" + notificationStyle + '\'' +
                '}';
    }
}
