package com.bridenia.core.social;

import com.google.gson.JsonObject;
import com.bridenia.social.TokenRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit interface that registers a user signed in with a social provider, by its token.
 */
public interface BrideniaSocialApi {

    @POST("api/login/{provider}")
    Call<JsonObject> registerUser(@Path("provider") String provider, @Body TokenRequest tokenRequest);
}
