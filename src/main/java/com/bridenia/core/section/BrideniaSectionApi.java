/*
 * Declares the same GET sections endpoint twice, once returning a Retrofit Call and once an RxJava
 * Observable, so callers can pick either style of execution.
 */
package com.bridenia.core.section;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

import rx.Observable;

/**
 * Retrofit interface for the publisher's sections.
 */
public interface BrideniaSectionApi {

    @GET("api/v1/sections")
    Call<List<Section>> getSections();

    @GET("api/v1/sections")
    Observable<List<Section>> getSectionsRx();
}
