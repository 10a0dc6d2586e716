/*
 * Supplies a StoryRequest by taking the story API and the two disk caches from their providers on
 * each get call and handing them to StoryModule, which constructs a new StoryRequest around them.
 */
package com.bridenia.core;

import com.bridenia.core.cache.RelatedStoriesDiskLruCache;
import com.bridenia.core.cache.StoryDiskLruCache;
import com.bridenia.core.story.BrideniaStoryApi;
import com.bridenia.core.story.StoryRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoryModule_ProvideStoryRequestFactory implements Factory<StoryRequest> {
  private final StoryModule module;
  private final Provider<BrideniaStoryApi> storyApiProvider;
  private final Provider<StoryDiskLruCache> storyDiskLruCacheProvider;
  private final Provider<RelatedStoriesDiskLruCache> relatedStoriesDiskLruCacheProvider;

  public StoryModule_ProvideStoryRequestFactory(
      StoryModule module,
      Provider<BrideniaStoryApi> storyApiProvider,
      Provider<StoryDiskLruCache> storyDiskLruCacheProvider,
      Provider<RelatedStoriesDiskLruCache> relatedStoriesDiskLruCacheProvider) {
    this.module = module;
    this.storyApiProvider = storyApiProvider;
    this.storyDiskLruCacheProvider = storyDiskLruCacheProvider;
    this.relatedStoriesDiskLruCacheProvider = relatedStoriesDiskLruCacheProvider;
  }

  @Override
  public StoryRequest get() {
    // The providers are read in argument order: the API first, then the story cache, then the
    // related-stories cache. Each is read once per call, and none of the results is kept here.
    StoryRequest provided = module.provideStoryRequest(storyApiProvider.get(), storyDiskLruCacheProvider.get(), relatedStoriesDiskLruCacheProvider.get());
    if (provided == null) {
      // StoryModule.provideStoryRequest returns the result of a constructor call, which is never
      // null, so this throw is reached only if that method is changed to return null.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Wraps the module and the three providers without calling any of them. Nothing is built until
   * get is called.
   */
  public static Factory<StoryRequest> create(
      StoryModule module,
      Provider<BrideniaStoryApi> storyApiProvider,
      Provider<StoryDiskLruCache> storyDiskLruCacheProvider,
      Provider<RelatedStoriesDiskLruCache> relatedStoriesDiskLruCacheProvider) {
    return new StoryModule_ProvideStoryRequestFactory(module, storyApiProvider, storyDiskLruCacheProvider, relatedStoriesDiskLruCacheProvider);
  }
}
