/*
 * Dagger module that builds the bulk API Retrofit service from the config's base URL, kept once
 * per PerConfig component. It wraps that service in a new BulkRequest on each request.
 */
package com.bridenia.core;

import com.bridenia.core.collections.BulkRequest;
import com.bridenia.core.collections.BrideniaBulkApi;

import dagger.Provides;

import retrofit2.Retrofit;

@SuppressWarnings("WeakerAccess")
@dagger.Module
public class BulkModule {

    @Provides
    @PerConfig
    BrideniaBulkApi provideBrideniaBulkApiService(BrideniaConfig config, Retrofit.Builder builder) {
        return builder.baseUrl(config.baseUrl()).build().create(BrideniaBulkApi.class);
    }

    @Provides
    BulkRequest provideBulkRequest(BrideniaBulkApi brideniaBulkApi) {
        return new BulkRequest(brideniaBulkApi);
    }
}
