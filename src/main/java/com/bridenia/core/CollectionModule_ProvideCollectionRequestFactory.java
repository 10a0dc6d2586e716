/*
 * Factory binding for CollectionRequest that gets the collection API service from its provider and
 * passes it to CollectionModule.provideCollectionRequest.
 */
package com.bridenia.core;

import com.bridenia.core.collections.CollectionRequest;
import com.bridenia.core.collections.BrideniaCollectionApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectionModule_ProvideCollectionRequestFactory implements Factory<CollectionRequest> {
  private final CollectionModule module;

  private final Provider<BrideniaCollectionApi> collectionApiProvider;

  public CollectionModule_ProvideCollectionRequestFactory(
      CollectionModule module, Provider<BrideniaCollectionApi> collectionApiProvider) {
    this.module = module;
    this.collectionApiProvider = collectionApiProvider;
  }

  @Override
  public CollectionRequest get() {
    // This class holds no instance, so every get() asks the provider for the service and wraps it
    // in a new CollectionRequest.
    CollectionRequest request = module.provideCollectionRequest(collectionApiProvider.get());
    // The provides method is not nullable, so a null request is rejected here with a
    // NullPointerException.
    if (request == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return request;
  }

  public static Factory<CollectionRequest> create(
      CollectionModule module, Provider<BrideniaCollectionApi> collectionApiProvider) {
    return new CollectionModule_ProvideCollectionRequestFactory(module, collectionApiProvider);
  }
}
