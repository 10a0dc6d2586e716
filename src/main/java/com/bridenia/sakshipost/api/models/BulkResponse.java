package com.bridenia.sakshipost.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * Wraps the "results" object of a bulk API response.
 */
public class BulkResponse<T> {

    /**
     * Gson fills this field; it stays null when the response has no "results" key, and toString
     * then throws NullPointerException.
     */
    @SerializedName("results")
    private T results;

    public T getResults() {
        return results;
    }

    @Override
    public String toString() {

        return "{ result: " + results.toString() + "}";

    }


}
