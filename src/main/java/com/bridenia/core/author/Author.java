/*
 * Gson model for one author as returned by the author API. It exposes id, name, bio and avatar
 * url; slug and twitter handle are read from the JSON but have no accessor.
 */
package com.bridenia.core.author;

import com.google.gson.annotations.SerializedName;

public class Author {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("slug")
    private String slug;

    @SerializedName("bio")
    private String bio;

    @SerializedName("avatar-url")
    private String avatarUrl;

    @SerializedName("twitter-handle")
    private String twitterHandle;

    public String id() {
        return id;
    }

    public String name() {
        return name;
    }

    public String bio() {
        return bio;
    }

    public String avatarUrl() {
        return avatarUrl;
    }

    @Override
    public String toString() {
        // Includes only id, name and slug, leaving bio, avatar and handle out of log output.
        return "Author{" + "id='" + id + '\'' + ", name='" + name + '\'' + ", slug='" + slug + '\'' + '}';
    }
}
