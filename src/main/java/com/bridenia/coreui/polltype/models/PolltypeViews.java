/*
 * Wraps the "poll-views" JSON list for Gson; unlike the other models here, it is not Parcelable.
 */
package com.bridenia.coreui.polltype.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PolltypeViews {

    @SerializedName("poll-views")
    @Expose
    private List<PollView> pollViews = null;

    public List<PollView> getPollViews() {
        return pollViews;
    }

    public void setPollViews(List<PollView> pollViews) {
        this.pollViews = pollViews;
    }

}
