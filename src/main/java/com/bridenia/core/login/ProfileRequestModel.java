/*
 * Top-level body for a profile update, nesting into JSON of the form
 * {"metadata":{"profile":{"full-name":...}}} through ProfileMetadata and PreviousProfile;
 * ProfileUpdateRequest's validate fails when it is null.
 */
package com.bridenia.core.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileRequestModel {

    @Expose
    @SerializedName("metadata")
    private ProfileMetadata metadata;

    public ProfileMetadata metadata() {
        return metadata;
    }

    public void metadata(ProfileMetadata metadata) {
        this.metadata = metadata;
    }

    public ProfileRequestModel(ProfileMetadata metadata) {
        this.metadata = metadata;
    }
}
