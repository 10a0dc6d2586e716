/*
 * Binds the section Retrofit service, built on the config's base URL and scoped @PerConfig, and a
 * SectionRequest that wraps it. SectionRequest is not scoped, so each lookup creates a new one.
 */
package com.bridenia.core;

import com.bridenia.core.section.BrideniaSectionApi;
import com.bridenia.core.section.SectionRequest;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
class SectionModule {
    @Provides
    @PerConfig
    BrideniaSectionApi provideBrideniaStoryApiService(BrideniaConfig brideniaConfig,
                                                      Retrofit.Builder retrofitBuilder) {
        return retrofitBuilder
                .baseUrl(brideniaConfig.baseUrl())
                .build()
                .create(BrideniaSectionApi.class);
    }

    @Provides
    SectionRequest provideSectionRequest(BrideniaSectionApi brideniaSectionApi) {
        return new SectionRequest(brideniaSectionApi);
    }
}
