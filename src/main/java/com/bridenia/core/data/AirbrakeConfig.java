/*
 * Holds the project id and API key read from JSON by Gson. There are no setters, so only
 * deserialization fills them, and the accessors are read-only.
 */
package com.bridenia.core.data;

import com.google.gson.annotations.SerializedName;

public class AirbrakeConfig {

    @SerializedName("projectId")
    private String projectId;
    @SerializedName("apiKey")
    private String apiKey;

    public String projectId() {
        return projectId;
    }

    public String apiKey() {
        return apiKey;
    }

    @Override
    public String toString() {
        return "AirbrakeConfig{" +
                "projectId='" + projectId + '\'' +
                ", apiKey='" + apiKey + '\'' +
                '}';
    }
}
