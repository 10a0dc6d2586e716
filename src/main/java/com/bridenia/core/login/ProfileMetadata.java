/*
 * Wraps a PreviousProfile under the JSON key "profile", forming the "metadata" object that
 * ProfileRequestModel sends to the profile update endpoint.
 */
package com.bridenia.core.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileMetadata {

    @Expose
    @SerializedName("profile")
    private PreviousProfile profile;

    public PreviousProfile profile() {
        return profile;
    }

    public void profile(PreviousProfile profile) {
        this.profile = profile;
    }

    public ProfileMetadata(PreviousProfile profile) {
        this.profile = profile;
    }
}
