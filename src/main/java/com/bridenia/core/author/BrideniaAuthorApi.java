/*
 * Declares each author endpoint twice, once returning a Retrofit Call and once an RxJava
 * Observable, so callers can choose between enqueue-style and reactive use.
 */
package com.bridenia.core.author;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit interface for authors: one by id, or a page of all of them.
 */
public interface BrideniaAuthorApi {

    /**
     * Shared query keys for paging. Offset and limit are passed as strings, and Retrofit leaves
     * out any query parameter whose value is null.
     */
    String QUERY_PARAM_KEY_OFFSET = "offset";
    String QUERY_PARAM_KEY_LIMIT = "limit";

    @GET("api/v1/authors/{author-id}")
    Call<Author> getAuthor(@Path("author-id") String authorId);

    @GET("api/v1/authors/{author-id}")
    Observable<Author> getAuthorRx(@Path("author-id") String authorId);

    @GET("api/v1/authors")
    Call<List<Author>> getAllAuthors(@Query(QUERY_PARAM_KEY_OFFSET) String offset, @Query(QUERY_PARAM_KEY_LIMIT) String limit);

    @GET("api/v1/authors")
    Observable<List<Author>> getAllAuthorsRx(@Query(QUERY_PARAM_KEY_OFFSET) String offset, @Query(QUERY_PARAM_KEY_LIMIT) String limit);
}
