/*
 * Retrofit interface that posts a single event wrapper to the events endpoint and returns the raw
 * response, which has no body type.
 */
package com.bridenia.core.analytics;

import com.bridenia.core.analytics.models.PostableEvent;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit interface that posts one analytics event.
 */
public interface BrideniaAnalyticsApiService {

    @POST("api/v1/events")
    Observable<Response<Void>> notifyEvent(@Body PostableEvent event);
}
