/*
 * Gson reads the optional "review-rating" object of a story's metadata into ReviewRating;
 * reviewRating() returns null when the key is absent.
 */
package com.bridenia.core.story;

import com.google.gson.annotations.SerializedName;

/**
 * A story's "metadata". Movie reviews carry their rating here.
 */
public class StoryMetaData {

    @SerializedName("review-rating")
    private ReviewRating reviewRating;

    public ReviewRating reviewRating() {
        return reviewRating;
    }

    public static class ReviewRating {
        @SerializedName("label")
        private String label;

        @SerializedName("value")
        private String value;

        /**
         * The rating value is returned as the string that was sent, not parsed into a number.
         */
        public String value() {
            return value;
        }
    }
}
