/*
 * Holds the sports section's six story lists, which Gson fills by SerializedName key when
 * loadBulkSportsStories parses the results object. SakshipostApiCall.makeSportsBulkRequest
 * delivers the object to the caller's callback inside BulkResponse. The accessors only read and
 * write the fields.
 */
package com.bridenia.sakshipost.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * Story lists of the sports bulk API response.
 */
public class SportsResponse {

    @SerializedName("main")
    private BulkStoryList main;

    @SerializedName("popular")
    private BulkStoryList popular;

    @SerializedName("photos")
    private BulkStoryList photos;

    @SerializedName("olympics")
    private BulkStoryList olympics;

    @SerializedName("videos")
    private BulkStoryList videos;

    /**
     * The JSON key other_sports differs from the field name. Renaming the field does not change
     * parsing, but changing this annotation changes which key is read.
     */
    @SerializedName("other_sports")
    private BulkStoryList otherSports;

    public BulkStoryList getMain() {
        return main;
    }

    public void setMain(BulkStoryList main) {
        this.main = main;
    }

    public BulkStoryList getPopular() {
        return popular;
    }

    public void setPopular(BulkStoryList popular) {
        this.popular = popular;
    }

    public BulkStoryList getPhotos() {
        return photos;
    }

    public void setPhotos(BulkStoryList photos) {
        this.photos = photos;
    }

    public BulkStoryList getOlympics() {
        return olympics;
    }

    public void setOlympics(BulkStoryList olympics) {
        this.olympics = olympics;
    }

    public BulkStoryList getVideos() {
        return videos;
    }

    public void setVideos(BulkStoryList videos) {
        this.videos = videos;
    }

    public BulkStoryList getOtherSports() {
        return otherSports;
    }

    public void setOtherSports(BulkStoryList otherSports) {
        this.otherSports = otherSports;
    }

    @Override
    public String toString() {
        // Every field is dereferenced, so a response missing any of the six keys makes this throw
        // NullPointerException. Each list is printed inside a block labelled with its JSON key.
        String homeResponse = "{\n" +
                "    \"main\": {\n" + main.toString() + "    },\n" +
                "    \"popular\": {\n" + popular.toString() + "    },\n" +
                "    \"photos\": {\n" + photos.toString() + "    },\n" +
                "    \"olympics\": {\n" + olympics.toString() + "    },\n" +
                "    \"videos\": {\n" + videos.toString() + "    },\n" +
                "    \"other_sports\": {\n" + otherSports.toString() + "    }\n" +
                "}";

        return homeResponse;
    }
}
