/*
 * Declares the Retrofit endpoint that fetches one collection by slug. It comes in two forms, a
 * Call for callback use and an RxJava Observable, and both send the same path, query keys and
 * Accept header. Retrofit leaves null query arguments out of the URL, so unset offset, limit,
 * fields or item-type are simply not sent.
 */
package com.bridenia.core.collections;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface BrideniaCollectionApi {
    public static final String QUERY_PARAM_KEY_OFFSET = "offset";
    public static final String QUERY_PARAM_KEY_LIMIT = "limit";
    public static final String COLLECTION_SLUG = "collections-slug";
    public static final String QUERY_FIELDS = "fields";
    public static final String QUERY_ITEM_TYPE = "item-type";
    public static final String ACCEPT_APPLICATION_JSON_CHARSET_UTF_8 = "Accept: application/json; charset=utf-8";

    /**
     * The leading slash makes Retrofit resolve this path from the host root, rather than appending
     * it to any path in the base URL.
     */
    @GET("/api/v1/collections/{collections-slug}")
    @Headers({
        ACCEPT_APPLICATION_JSON_CHARSET_UTF_8,
    })
    Call<CollectionResponse> getCollection(@Path(COLLECTION_SLUG) String collectionSlug, @Query(QUERY_PARAM_KEY_OFFSET) String offset, @Query(QUERY_PARAM_KEY_LIMIT) String limit, @Query(QUERY_FIELDS) String fields, @Query(QUERY_ITEM_TYPE) String itemType);

    @GET("/api/v1/collections/{collections-slug}")
    @Headers({
        ACCEPT_APPLICATION_JSON_CHARSET_UTF_8,
    })
    Observable<CollectionResponse> getCollectionRx(@Path(COLLECTION_SLUG) String collectionSlug, @Query(QUERY_PARAM_KEY_OFFSET) String offset, @Query(QUERY_PARAM_KEY_LIMIT) String limit, @Query(QUERY_FIELDS) String fields, @Query(QUERY_ITEM_TYPE) String itemType);
}
