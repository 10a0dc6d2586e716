/*
 * Factory binding for AuthorRequest that fetches the author API service from its provider and
 * passes it to AuthorModule.provideAuthorRequest.
 */
package com.bridenia.core;

import com.bridenia.core.author.AuthorRequest;
import com.bridenia.core.author.BrideniaAuthorApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorModule_ProvideAuthorRequestFactory implements Factory<AuthorRequest> {
  private final AuthorModule module;

  private final Provider<BrideniaAuthorApi> authorApiProvider;

  public AuthorModule_ProvideAuthorRequestFactory(
      AuthorModule module, Provider<BrideniaAuthorApi> authorApiProvider) {
    this.module = module;
    this.authorApiProvider = authorApiProvider;
  }

  @Override
  public AuthorRequest get() {
    // No instance is kept here, so every call builds a new AuthorRequest around whatever service
    // the provider returns at that moment.
    AuthorRequest request = module.provideAuthorRequest(authorApiProvider.get());
    // A null from the non-nullable provides method becomes an immediate NullPointerException
    // rather than a null dependency further down.
    if (request == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return request;
  }

  public static Factory<AuthorRequest> create(
      AuthorModule module, Provider<BrideniaAuthorApi> authorApiProvider) {
    return new AuthorModule_ProvideAuthorRequestFactory(module, authorApiProvider);
  }
}
