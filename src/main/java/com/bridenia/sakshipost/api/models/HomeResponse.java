/*
 * Holds the home screen's twelve story lists, which Gson fills from the keys named in each
 * SerializedName when loadBulkHomeStories parses the results object of a bulk response.
 * SakshipostApiCall.makeHomeBulkRequest enqueues that request and hands the parsed object to its
 * callback, and callers then read each section through its getter. The setters only overwrite a
 * field; Gson writes the fields directly and does not use them.
 */
package com.bridenia.sakshipost.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * Story lists of the home screen bulk API response.
 */
public class HomeResponse {

    /**
     * Any key the server leaves out keeps its field null, so getters may return null and callers
     * need to check before use.
     */
    @SerializedName("top_news")
    private BulkStoryList topNews;

    @SerializedName("crime")
    private BulkStoryList crime;

    @SerializedName("politics")
    private BulkStoryList politics;

    @SerializedName("entertainment")
    private BulkStoryList entertainment;

    /**
     * The home videos list is its own key here, separate from the videos keys of the entertainment
     * and sports responses, which are parsed into different classes.
     */
    @SerializedName("videos")
    private BulkStoryList videos;

    @SerializedName("sports")
    private BulkStoryList sports;

    @SerializedName("technology")
    private BulkStoryList technology;

    @SerializedName("world")
    private BulkStoryList world;

    @SerializedName("editors_picks")
    private BulkStoryList editorsPicks;

    @SerializedName("guest_column")
    private BulkStoryList guestColumn;

    @SerializedName("gallery")
    private BulkStoryList gallery;

    @SerializedName("main")
    private BulkStoryList main;

    public BulkStoryList getTopNews() {
        return topNews;
    }

    public void setTopNews(BulkStoryList topNews) {
        this.topNews = topNews;
    }

    public BulkStoryList getCrime() {
        return crime;
    }

    public void setCrime(BulkStoryList crime) {
        this.crime = crime;
    }

    public BulkStoryList getPolitics() {
        return politics;
    }

    public void setPolitics(BulkStoryList politics) {
        this.politics = politics;
    }

    public BulkStoryList getEntertainment() {
        return entertainment;
    }

    public void setEntertainment(BulkStoryList entertainment) {
        this.entertainment = entertainment;
    }

    public BulkStoryList getVideos() {
        return videos;
    }

    public void setVideos(BulkStoryList videos) {
        this.videos = videos;
    }

    public BulkStoryList getSports() {
        return sports;
    }

    public void setSports(BulkStoryList sports) {
        this.sports = sports;
    }

    public BulkStoryList getTechnology() {
        return technology;
    }

    public void setTechnology(BulkStoryList technology) {
        this.technology = technology;
    }

    public BulkStoryList getWorld() {
        return world;
    }

    public void setWorld(BulkStoryList world) {
        this.world = world;
    }

    public BulkStoryList getEditorsPicks() {
        return editorsPicks;
    }

    public void setEditorsPicks(BulkStoryList editorsPicks) {
        this.editorsPicks = editorsPicks;
    }

    public BulkStoryList getGuestColumn() {
        return guestColumn;
    }

    public void setGuestColumn(BulkStoryList guestColumn) {
        this.guestColumn = guestColumn;
    }

    public BulkStoryList getGallery() {
        return gallery;
    }

    public void setGallery(BulkStoryList gallery) {
        this.gallery = gallery;
    }

    public BulkStoryList getMain() {
        return main;
    }

    public void setMain(BulkStoryList main) {
        this.main = main;
    }

    @Override
    public String toString() {


        // Builds an indented JSON-like dump with one braced block per list, eleven in all, each
        // holding that list's own toString text. It dereferences every one of those fields, so a
        // null list makes it throw NullPointerException. The labels are written by hand and are
        // not read from the SerializedName values, so renaming a key above does not change this
        // output.
        String homeResponse = "{\n" +
                "    \"top_news\": {\n" + topNews.toString() + "    },\n" +
                "    \"crime\": {\n" + crime.toString() + "    },\n" +
                "    \"politics\": {\n" + politics.toString() + "    },\n" +
                "    \"entertainment\": {\n" + entertainment.toString() + "    },\n" +
                "    \"videos\": {\n" + videos.toString() + "    },\n" +
                "    \"sports\": {\n" + sports.toString() + "    },\n" +
                "    \"technology\": {\n" + technology.toString() + "    },\n" +
                "    \"world\": {\n" + world.toString() + "    },\n" +
                "    \"editors_pick\": {\n" + editorsPicks.toString() + "    },\n" +
                "    \"guest_column\": {\n" + guestColumn.toString() + "    },\n" +
                "    \"gallery\": {\n" + gallery.toString() + "    }\n" +
                "}";

        return homeResponse;
    }
}
