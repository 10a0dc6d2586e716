/*
 * Holds the result of the version check, parsed by Gson from the latest-version and message keys.
 * A missing latest-version key leaves mIsLatestVersion false.
 */
package com.bridenia.sakshipost.api.models;

import com.google.gson.annotations.SerializedName;

public class VersionPostResult {

    @SerializedName("latest-version")
    public boolean mIsLatestVersion;

    @SerializedName("message")
    public String mMessage;

    @Override
    public String toString() {
        return "VersionPostResult{" +
                "mIsLatestVersion=" + mIsLatestVersion +
                ", mMessage='" + mMessage + '\'' +
                '}';
    }


}
