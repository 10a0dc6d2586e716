package com.bridenia.coreui.polltype.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a poll's "poll-views": a page the poll was seen on, and when. Gson-only, like the
 * list that holds it.
 */
public class PollView {

    @SerializedName("poll-id")
    @Expose
    private String pollId;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("created-at")
    @Expose
    private String createdAt;

    public String getPollId() {
        return pollId;
    }

    public String getUrl() {
        return url;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
