package com.bridenia.core.collections;

import com.google.gson.JsonElement;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit interface for the bulk stories call: one POST asks for several story lists at once.
 */
public interface BrideniaBulkApi {

    @POST("api/v1/bulk")
    Call<JsonElement> getBulkStories(@Body RequestBody body);
}
