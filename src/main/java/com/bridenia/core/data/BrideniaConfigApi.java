/*
 * Declares the Retrofit endpoint for api/config, which returns the publisher configuration as
 * JSON, once as a plain Call and once as an RxJava Observable; both ask for a UTF-8 JSON reply.
 */
package com.bridenia.core.data;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;

import rx.Observable;

public interface BrideniaConfigApi {

    String CONTENT_TYPE_APPLICATION_JSON_CHARSET_UTF_8 = "Content-Type: application/json; charset=utf-8";
    String ACCEPT_APPLICATION_JSON_CHARSET_UTF_8 = "Accept: application/json; charset=utf-8";

    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @GET("api/config")
    Call<PublisherConfig> getPublisherConfig();

    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @GET("api/config")
    Observable<PublisherConfig> getPublisherConfigRx();

}
