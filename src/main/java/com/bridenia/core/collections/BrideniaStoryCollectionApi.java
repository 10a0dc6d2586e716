/*
 * Declares Retrofit endpoints for story collections: a paged listing filtered by tag, and a lookup
 * of a single collection by id. Each is offered as a Call and as an RxJava Observable, and both
 * forms share the same query keys and headers. The Observable forms work only when the Retrofit
 * instance building this interface has an RxJava call adapter.
 */
package com.bridenia.core.collections;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

public interface BrideniaStoryCollectionApi {

    String QUERY_PARAM_KEY_OFFSET = "offset";
    String QUERY_PARAM_KEY_LIMIT = "limit";
    String QUERY_FIELDS = "fields";
    String QUERY_SORT_BY = "sort-by";
    String QUERY_PARAM_TAG = "tag";
    String QUERY_PARAM_ID = "id";

    /**
     * Value for the sort-by query key; no method here applies it on its own, so callers pass it as
     * sortBy.
     */
    String VALUE_SORT_BY = "collection-date";

    String ACCEPT_APPLICATION_JSON_CHARSET_UTF_8 = "Accept: application/json; charset=utf-8";
    String CONTENT_TYPE_APPLICATION_JSON_CHARSET_UTF_8 = "Content-Type: application/json; charset=utf-8";
    String APPLICATION_ACCEPT_ENCODING_GZIP = "Accept-Encoding: application/gzip";

    /**
     * With no leading slash this path is appended to the base URL's path, whereas the Rx variant
     * below starts with a slash and resolves from the host root.
     */
    @GET("api/v1/story-collections/content")
    @Headers({
            ACCEPT_APPLICATION_JSON_CHARSET_UTF_8,
            CONTENT_TYPE_APPLICATION_JSON_CHARSET_UTF_8
    })
    Call<StoryCollectionsResponse> getStoryCollections(@Query(QUERY_PARAM_TAG) String tag, @Query(QUERY_PARAM_KEY_OFFSET) String offset, @Query(QUERY_PARAM_KEY_LIMIT) String limit, @Query(QUERY_FIELDS) String fields, @Query(QUERY_SORT_BY) String sortBy);

    @GET("/api/v1/story-collections/content")
    @Headers({
            ACCEPT_APPLICATION_JSON_CHARSET_UTF_8,
            CONTENT_TYPE_APPLICATION_JSON_CHARSET_UTF_8
    })
    Observable<StoryCollectionsResponse> getStoryCollectionsRx(@Query(QUERY_PARAM_TAG) String tag, @Query(QUERY_PARAM_KEY_OFFSET) String offset, @Query(QUERY_PARAM_KEY_LIMIT) String limit, @Query(QUERY_FIELDS) String fields, @Query(QUERY_SORT_BY) String sortBy);

    /**
     * The id travels as a query parameter rather than a path segment, and a null fields value
     * drops that parameter.
     */
    @GET("api/story-collection")
    @Headers({
            ACCEPT_APPLICATION_JSON_CHARSET_UTF_8,
            CONTENT_TYPE_APPLICATION_JSON_CHARSET_UTF_8
    })
    Call<StoryCollectionById> getStoryCollectionById(@Query(QUERY_PARAM_ID) String id, @Query(QUERY_FIELDS) String fields);

    @GET("api/story-collection")
    @Headers({
            ACCEPT_APPLICATION_JSON_CHARSET_UTF_8,
            CONTENT_TYPE_APPLICATION_JSON_CHARSET_UTF_8
    })
    Observable<StoryCollectionById> getStoryCollectionByIdRx(@Query(QUERY_PARAM_ID) String id, @Query(QUERY_FIELDS) String fields);

}
