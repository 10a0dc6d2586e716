/*
 * Declares the Retrofit entity endpoints: a list fetch filtered by a query map and a single fetch
 * by path id, each offered as a Call and as an rx Observable of the raw ResponseBody.
 */
package com.bridenia.core.entities;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface BrideniaEntitiesApi {

    /**
     * Keys callers can put in the map passed to the list endpoints; Retrofit adds each map entry
     * as a query parameter.
     */
    String QUERY_PARAM_KEY_IDS = "ids";


    String QUERY_PARAM_KEY_LIMIT = "limit";
    String QUERY_PARAM_KEY_OFFSET = "offset";


    @GET("api/v1/entity")
    Call<ResponseBody> getEntityList(@QueryMap Map<String,String> queryParams);

    @GET("api/v1/entity")
    Observable<ResponseBody> getEntityListRx(@QueryMap Map<String,String> queryParams);

    @GET("api/v1/entity/{entity_id}")
    Call<ResponseBody> getEntityWithId(@Path("entity_id") String id);

    @GET("api/v1/entity/{entity_id}")
    Observable<ResponseBody> getEntityWithIdRx(@Path("entity_id") String id);
}
