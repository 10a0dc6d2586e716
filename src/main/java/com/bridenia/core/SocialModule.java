/*
 * Binds the social Retrofit service against the config's base URL, kept once per @PerConfig scope.
 * It also binds an unscoped SocialRequest built around that service on each lookup.
 */
package com.bridenia.core;

import android.support.annotation.NonNull;

import com.bridenia.core.social.BrideniaSocialApi;
import com.bridenia.core.social.SocialRequest;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class SocialModule {
    @PerConfig
    @Provides
    BrideniaSocialApi provideBrideniaSocialApiService(BrideniaConfig brideniaConfig,
                                                      Retrofit.Builder retrofitBuilder) {
        return retrofitBuilder
                .baseUrl(brideniaConfig.baseUrl())
                .build()
                .create(BrideniaSocialApi.class);
    }

    @Provides
    SocialRequest provideSocialRequest(@NonNull BrideniaSocialApi brideniaSocialApi) {
        return new SocialRequest(brideniaSocialApi);
    }
}
