package com.bridenia.core.story;

import com.google.gson.annotations.SerializedName;

/**
 * The "metadata" of a story element, whose keys depend on its subtype: content and attribution for
 * quotes, question and answer for Q and A.
 */
public class SubTypeMeta {

    @SerializedName("content")
    private String content;

    @SerializedName("attribution")
    private String attribution;

    @SerializedName("question")
    private String question;

    @SerializedName("answer")
    private String answer;

    public String content() {
        return content;
    }

    public String attribution() {
        return attribution;
    }

    public String question() {
        return question;
    }

    public String answer() {
        return answer;
    }
}
