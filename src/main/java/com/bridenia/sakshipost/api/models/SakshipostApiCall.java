/*
 * Sends the app's bulk story requests and its version check through Retrofit services built by
 * BulkApiClient. Each bulk method turns the matching model from BulkModels into a request body,
 * picks a base URL from the stored publisher URL or Utilities.getBaseURL, and enqueues the
 * matching SakshipostApiService call with the caller's callback. The class itself keeps no state
 * between calls, and a fresh service is built every time.
 */
package com.bridenia.sakshipost.api.models;

import android.content.Context;
import android.text.TextUtils;

import com.bridenia.sakshipost.Utils.BulkModels;
import com.bridenia.sakshipost.Utils.Constants;
import com.bridenia.sakshipost.Utils.Utilities;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Callback;

/**
 * Builds and enqueues the bulk story and version check requests.
 */

public class SakshipostApiCall {
    private static final String TAG = SakshipostApiCall.class.getSimpleName();
    /**
     * Every bulk request goes to the stored publisher URL, the one the SDK was started on, or to
     * the default base URL when none is stored. Each request is enqueued asynchronously, so results
     * arrive only through the callback, which Retrofit on Android runs on the main thread.
     */
    public static void makeHomeBulkRequest(Context mContext, Callback<BulkResponse<HomeResponse>> mCallback, BulkModels bulkModels) {

        // The body is sent with a JSON UTF-8 content type. All four bulk requests post to the same
        // path, so this body is the only thing that tells them apart.
        RequestBody body = RequestBody.create
                (okhttp3.MediaType.parse("application/json; charset=utf-8"),
                        bulkModels.getBulkHomeModel());

        // Prefer the stored publisher URL, fall back to the default base URL.
        String publisherUrl = Constants.getSharedPrefrence(mContext, Constants.PUBLISHER_URL);
          // TextUtils.isEmpty treats null and an empty string alike, so a missing preference also
          // falls through to the default URL.
          if (!TextUtils.isEmpty(publisherUrl)) {
            SakshipostApiService thisApi = BulkApiClient.getApiService(publisherUrl);
            thisApi.loadBulkHomeStories(body).enqueue(mCallback);
        } else {
            SakshipostApiService thisApi = BulkApiClient.getApiService(Utilities.getBaseURL(mContext));
            thisApi.loadBulkHomeStories(body).enqueue(mCallback);
        }
    }

    /**
     * Makes the same choice as makeHomeBulkRequest for the other three bulk methods: the stored
     * publisher URL when it is non-empty, otherwise the default base URL.
     */
    private static String publisherUrl(Context mContext) {
        String publisherUrl = Constants.getSharedPrefrence(mContext, Constants.PUBLISHER_URL);
        return TextUtils.isEmpty(publisherUrl) ? Utilities.getBaseURL(mContext) : publisherUrl;
    }

    public static void makeEntertainmentBulkRequest(Context mContext,Callback<BulkResponse<EntertainmentResponse>> mCallback, BulkModels bulkModels){
        RequestBody body = RequestBody.create
                (okhttp3.MediaType.parse("application/json; charset=utf-8"),
                        bulkModels.getBulkEntertainmentModel());

        // A new OkHttpClient and Retrofit instance are built for each request, so no connection
        // pool is shared between sections.
        SakshipostApiService thisApi = BulkApiClient.getApiService(publisherUrl(mContext));
        thisApi.loadBulkEntertainmentStories(body)
                .enqueue(mCallback);
    }

    public static void makeBusinessBulkRequest(Context mContext,Callback<BulkResponse<BusinessResponse>> mCallback, BulkModels bulkModels){
        RequestBody body = RequestBody.create
                (okhttp3.MediaType.parse("application/json; charset=utf-8"),
                        bulkModels.getBulkBusinessModel());

        SakshipostApiService thisApi = BulkApiClient.getApiService(publisherUrl(mContext));
        thisApi.loadBulkBusinessStories(body)
                .enqueue(mCallback);
    }

    public static void makeSportsBulkRequest(Context mContext,Callback<BulkResponse<SportsResponse>> mCallback, BulkModels bulkModels){
        RequestBody body = RequestBody.create
                (okhttp3.MediaType.parse("application/json; charset=utf-8"),
                        bulkModels.getBulkSportsModel());

        SakshipostApiService thisApi = BulkApiClient.getApiService(publisherUrl(mContext));
        thisApi.loadBulkSportsStories(body)
                .enqueue(mCallback);
    }

    /**
     * Unlike the bulk methods, this takes the base URL from the caller instead of the stored
     * preference and sends no body. The version and publisher name travel as query parameters.
     */
    public static void versionUpdateRequest(Callback<VersionPostResult> callback, int version, String updatedPublisher,String mPublisherUrl) {
        SakshipostApiService thisApi = BulkApiClient.getApiService(mPublisherUrl);
        thisApi.verifyAppVersion(version, updatedPublisher)
                .enqueue(callback);
    }

}
