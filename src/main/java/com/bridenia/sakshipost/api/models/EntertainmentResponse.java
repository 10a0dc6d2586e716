/*
 * Holds the entertainment section's four story lists, which Gson fills by SerializedName key when
 * loadBulkEntertainmentStories returns its response wrapped in BulkResponse. The accessors only
 * read and write those fields.
 */
package com.bridenia.sakshipost.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * Story lists of the entertainment bulk API response.
 */
public class EntertainmentResponse {

    @SerializedName("videos")
    private BulkStoryList videos;
    @SerializedName("photos")
    private BulkStoryList photos;
    @SerializedName("main")
    private BulkStoryList main;
    @SerializedName("movie_reviews")
    private BulkStoryList movieReviews;

    public BulkStoryList getMain() {
        return main;
    }

    public void setMain(BulkStoryList main) {
        this.main = main;
    }

    public BulkStoryList getPhotos() {
        return photos;
    }

    public void setPhotos(BulkStoryList photos) {
        this.photos = photos;
    }

    public BulkStoryList getVideos() {
        return videos;
    }

    public void setVideos(BulkStoryList videos) {
        this.videos = videos;
    }

    public BulkStoryList getMovieReviews() {
        return movieReviews;
    }

    public void setMovieReviews(BulkStoryList movieReviews) {
        this.movieReviews = movieReviews;
    }

    @Override
    public String toString() {


        // Each list's toString is called without a null check, so a response lacking any of main,
        // photos, videos or movie_reviews makes this throw NullPointerException. The output is
        // labelled with the JSON keys, not the field names.
        String homeResponse = "{\n" +
                "    \"main\": {\n" + main.toString() + "    },\n" +
                "    \"photos\": {\n" + photos.toString() + "    },\n" +
                "    \"videos\": {\n" + videos.toString() + "    },\n" +
                "    \"movie_reviews\": {\n" + movieReviews.toString() + "    }\n" +
                "}";

        return homeResponse;
    }


}
