/*
 * Dagger module that creates two Retrofit services, one per collection API interface, from the
 * same config base URL and injected builder. Each service is kept per PerConfig component and
 * wrapped in a new request object on each request.
 */
package com.bridenia.core;

import com.bridenia.core.collections.CollectionRequest;
import com.bridenia.core.collections.BrideniaCollectionApi;
import com.bridenia.core.collections.BrideniaStoryCollectionApi;
import com.bridenia.core.collections.StoryCollectionCalls;

import dagger.Provides;

import retrofit2.Retrofit;

@SuppressWarnings("WeakerAccess")
@dagger.Module
public class CollectionModule {
    @Provides
    @PerConfig
    BrideniaStoryCollectionApi provideBrideniaStoryCollectionApiService(BrideniaConfig config, Retrofit.Builder builder) {
        // baseUrl is set on the injected builder itself, and build() then makes a Retrofit
        // instance used only for this service.
        return builder.baseUrl(config.baseUrl()).build().create(BrideniaStoryCollectionApi.class);
    }

    @Provides
    @PerConfig
    BrideniaCollectionApi provideBrideniaCollectionApiService(BrideniaConfig config, Retrofit.Builder builder) {
        // This builds a separate Retrofit instance from the story collection service, with the
        // same base URL and the same injected builder.
        return builder.baseUrl(config.baseUrl()).build().create(BrideniaCollectionApi.class);
    }

    @Provides
    StoryCollectionCalls provideStoryCollectionCalls(BrideniaStoryCollectionApi api) {
        return new StoryCollectionCalls(api);
    }
    @Provides
    CollectionRequest provideCollectionRequest(BrideniaCollectionApi api){
        return new CollectionRequest(api);
    }
}
