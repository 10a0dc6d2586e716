/*
 * Holds the Facebook app id read from the "app-id" JSON key, exposed read-only.
 */
package com.bridenia.core.data;

import com.google.gson.annotations.SerializedName;

public class FacebookConfig {

    @SerializedName("app-id")
    private String appId;

    public String appId() {
        return appId;
    }

    @Override
    public String toString() {
        return "FacebookConfig{" +
                "appId='" + appId + '\'' +
                '}';
    }
}
