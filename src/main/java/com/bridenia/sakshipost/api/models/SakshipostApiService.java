/*
 * Declares the HTTP endpoints that Retrofit turns into calls. There is one GET for the version
 * check and four POSTs that share one bulk path and differ only in the response type Gson parses
 * into.
 */
package com.bridenia.sakshipost.api.models;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit interface for the bulk story and version check endpoints.
 */

public interface SakshipostApiService {

    String TOKEN_KEY = "auth_token";
    String VALUE_KEY = "value";
    String ACCEPT_APPLICATION_JSON_CHARSET_UTF_8 = "Accept: application/json;" +
            " charset=utf-8";
    String MOVIE_ID = "movie_id";
    String CONNECTION_TYPE = "connection_type";

    /**
     * The leading slash makes this path resolve from the host root, dropping any path in the base
     * URL. The relative bulk path below is instead appended to the base URL's path.
     */
    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @GET("/api/check-latest-android-version")
    Call<VersionPostResult> verifyAppVersion(@Query("version") int version, @Query("publisher-name") String updatePublisher);

    @POST("api/v1/bulk")
    Call<BulkResponse<HomeResponse>> loadBulkHomeStories(
            @Body RequestBody bulkmodel
    );

    @POST("api/v1/bulk")
    Call<BulkResponse<EntertainmentResponse>> loadBulkEntertainmentStories(
            @Body RequestBody bulkmodel
    );

    @POST("api/v1/bulk")
    Call<BulkResponse<BusinessResponse>> loadBulkBusinessStories(
            @Body RequestBody bulkmodel
    );

    @POST("api/v1/bulk")
    Call<BulkResponse<SportsResponse>> loadBulkSportsStories(
            @Body RequestBody bulkmodel
    );

}
