/*
 * Binds a story API built from the config's base URL, and a StoryRequest that wraps that API with
 * two disk caches.
 */
package com.bridenia.core;

import com.bridenia.core.cache.RelatedStoriesDiskLruCache;
import com.bridenia.core.cache.StoryDiskLruCache;
import com.bridenia.core.story.BrideniaStoryApi;
import com.bridenia.core.story.StoryRequest;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
class StoryModule {

  @Provides @PerConfig
  BrideniaStoryApi provideBrideniaStoryApiService(BrideniaConfig config, Retrofit.Builder builder) {
    // Retrofit's baseUrl sets the URL on the builder itself, so if this builder instance is shared
    // elsewhere it keeps this base URL afterwards.
    return builder.baseUrl(config.baseUrl()).build().create(BrideniaStoryApi.class);
  }

  @Provides StoryRequest provideStoryRequest(BrideniaStoryApi storyApi,
                                             StoryDiskLruCache diskLruCache,
                                             RelatedStoriesDiskLruCache relatedStoriesDiskLruCache) {
    // This method has no scope annotation, so each StoryRequest asked for is a new object around
    // the same PerConfig API.
    return new StoryRequest(storyApi, diskLruCache, relatedStoriesDiskLruCache);
  }

}
