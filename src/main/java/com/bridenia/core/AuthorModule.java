/*
 * Dagger module that builds one Retrofit service for the author API from the config's base URL. It
 * wraps that service in two request objects. Only the service is PerConfig-scoped, so the requests
 * are made fresh each time but share it.
 */
package com.bridenia.core;

import android.support.annotation.NonNull;

import com.bridenia.core.author.AllAuthorRequest;
import com.bridenia.core.author.AuthorRequest;
import com.bridenia.core.author.BrideniaAuthorApi;

import dagger.Provides;

import retrofit2.Retrofit;

@SuppressWarnings("WeakerAccess")
@dagger.Module
public class AuthorModule {

    @Provides
    @PerConfig
    BrideniaAuthorApi provideBrideniaAuthorApiService(BrideniaConfig config, Retrofit.Builder builder) {
        // baseUrl sets the URL on the injected builder itself before build() creates a new
        // Retrofit instance for this service.
        return builder.baseUrl(config.baseUrl()).build().create(BrideniaAuthorApi.class);
    }

    @Provides
    AuthorRequest provideAuthorRequest(@NonNull BrideniaAuthorApi authorApi) {
        return new AuthorRequest(authorApi);
    }

    @Provides
    AllAuthorRequest provideAllAuthorRequest(@NonNull BrideniaAuthorApi authorApi) {
        return new AllAuthorRequest(authorApi);
    }

}
