package com.bridenia.sakshipost.api.models;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Client that creates a Retrofit service for the
 * {@link SakshipostApiService} to fetch the stories
 * from the API. A new service is built for the given
 * base URL on every call.
 */
public class BulkApiClient {
    private static final String TAG = BulkApiClient.class.getName();

    private static SakshipostApiService sApiService;

    /**
     * Builds a new OkHttpClient and Retrofit service on every call, and sApiService keeps only
     * the latest one. Retrofit rejects a base URL whose path does not end in a slash.
     */
    public static SakshipostApiService getApiService(String base_url) {

        OkHttpClient client = new OkHttpClient();

        sApiService = new Retrofit.Builder()
                .baseUrl(base_url)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                // Callbacks run on the main thread, where they touch views; Retrofit does this by
                // itself only where the VM is named Dalvik.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(SakshipostApiService.class);
        return sApiService;
    }
}
