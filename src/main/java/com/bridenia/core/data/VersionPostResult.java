/*
 * Carries a JSON reply with a latest-version flag and a message, which Gson maps onto two public
 * fields; toString prints both.
 */
package com.bridenia.core.data;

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
