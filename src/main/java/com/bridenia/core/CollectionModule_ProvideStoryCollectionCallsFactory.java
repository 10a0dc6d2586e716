/*
 * Factory binding for StoryCollectionCalls that fetches the story collection API service from its
 * provider and hands it to CollectionModule.provideStoryCollectionCalls.
 */
package com.bridenia.core;

import com.bridenia.core.collections.BrideniaStoryCollectionApi;
import com.bridenia.core.collections.StoryCollectionCalls;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectionModule_ProvideStoryCollectionCallsFactory implements Factory<StoryCollectionCalls> {
  private final CollectionModule module;

  private final Provider<BrideniaStoryCollectionApi> storyCollectionApiProvider;

  public CollectionModule_ProvideStoryCollectionCallsFactory(
      CollectionModule module, Provider<BrideniaStoryCollectionApi> storyCollectionApiProvider) {
    this.module = module;
    this.storyCollectionApiProvider = storyCollectionApiProvider;
  }

  @Override
  public StoryCollectionCalls get() {
    // No instance is kept, so each get() resolves the service from the provider again and builds a
    // new StoryCollectionCalls around it.
    StoryCollectionCalls calls = module.provideStoryCollectionCalls(storyCollectionApiProvider.get());
    // Because the provides method is not marked nullable, a null result becomes an immediate
    // NullPointerException.
    if (calls == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return calls;
  }

  public static Factory<StoryCollectionCalls> create(
      CollectionModule module, Provider<BrideniaStoryCollectionApi> storyCollectionApiProvider) {
    return new CollectionModule_ProvideStoryCollectionCallsFactory(module, storyCollectionApiProvider);
  }
}
