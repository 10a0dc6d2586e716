/*
 * Factory binding for AllAuthorRequest that fetches the author API service from its provider and
 * hands it to AuthorModule.provideAllAuthorRequest.
 */
package com.bridenia.core;

import com.bridenia.core.author.AllAuthorRequest;
import com.bridenia.core.author.BrideniaAuthorApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorModule_ProvideAllAuthorRequestFactory implements Factory<AllAuthorRequest> {
  private final AuthorModule module;

  private final Provider<BrideniaAuthorApi> authorApiProvider;

  public AuthorModule_ProvideAllAuthorRequestFactory(
      AuthorModule module, Provider<BrideniaAuthorApi> authorApiProvider) {
    this.module = module;
    this.authorApiProvider = authorApiProvider;
  }

  @Override
  public AllAuthorRequest get() {
    // This class caches nothing, so every get() asks the provider again and calls the module
    // again, producing a new request object each time.
    AllAuthorRequest request = module.provideAllAuthorRequest(authorApiProvider.get());
    // The provides method is not marked nullable, so a null result fails here with a
    // NullPointerException instead of reaching the caller.
    if (request == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return request;
  }

  /**
   * Static creation path that is equivalent to the constructor.
   */
  public static Factory<AllAuthorRequest> create(
      AuthorModule module, Provider<BrideniaAuthorApi> authorApiProvider) {
    return new AuthorModule_ProvideAllAuthorRequestFactory(module, authorApiProvider);
  }
}
