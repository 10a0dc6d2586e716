package com.bridenia.core.login;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Contains all the retrofit annotations for performing user login and
 * member profile and subscription calls.
 */
public interface BrideniaFormLoginApi {

    String CONTENT_TYPE_APPLICATION_JSON_CHARSET_UTF_8 = "Content-Type: application/json; charset=utf-8";

    /**
     * Gets the data from one source using REST API POST call.
     *
     * @return The rx java observable for subscribing.
     */
    @Headers(CONTENT_TYPE_APPLICATION_JSON_CHARSET_UTF_8)
    @POST("api/login/form")
    Observable<Response<Void>> loginUserRx(@Body LoginRequest loginRequest);

    /**
     * Gets the data from one source using REST API POST call.
     *
     * @return The retrofit call for subscribing.
     */
    @Headers(CONTENT_TYPE_APPLICATION_JSON_CHARSET_UTF_8)
    @POST("api/login/form")
    Call<Void> loginUser(@Body LoginRequest loginRequest);




    /**
     * Gets the data from one source using REST API POST call.
     *
     * @return The rx java observable for subscribing.
     */
    @Headers(CONTENT_TYPE_APPLICATION_JSON_CHARSET_UTF_8)
    @POST("api/member/forgot-password")
    Observable<Response<Void>> forgotPasswordRx(@Body ForgotPasswordRequest forgotPasswordRequest);

    /**
     * Gets the data from one source using REST API POST call.
     *
     * @return The retrofit call for subscribing.
     */
    @Headers(CONTENT_TYPE_APPLICATION_JSON_CHARSET_UTF_8)
    @POST("api/member/forgot-password")
    Call<Void> forgotPassword(@Body ForgotPasswordRequest forgotPasswordRequest);


    /**
     * Gets the data from one source using REST API GET call.
     *
     * @return The rx java observable for subscribing.
     */
    @GET("api/member/metadata")
    Observable<ProfileResponse> getProfileRx(@Header("X-QT-AUTH") String authToken);

    /**
     * Gets the data from one source using REST API GET call.
     *
     * @return The retrofit call for subscribing.
     */
    @GET("api/member/metadata")
    Call<ProfileResponse> getProfile(@Header("X-QT-AUTH") String authToken);


    /**
     * Gets the data from one source using REST API POST call.
     *
     * @return The rx java observable for subscribing.
     */
    @POST("api/member/metadata")
    Observable<Response<Void>> updateProfileRx(@Header("X-QT-AUTH") String authToken,
                                               @Body ProfileRequestModel profileRequestModel);

    /**
     * Gets the data from one source using REST API POST call.
     *
     * @return The retrofit call for subscribing.
     */
    @POST("api/member/metadata")
    Call<Void> updateProfile(@Header("X-QT-AUTH") String authToken,
                                       @Body ProfileRequestModel profileRequestModel);


    /**
     * Gets the data from one source using REST API GET call.
     *
     * @return The rx java observable for subscribing.
     */
    @GET("api/v1/members/me/subscriptions")
    Observable<SubscriptionResponse> getSubscriptionsRx(@Header("X-QT-AUTH") String authToken);

    /**
     * Gets the data from one source using REST API GET call.
     *
     * @return The retrofit call for subscribing.
     */
    @GET("api/v1/members/me/subscriptions")
    Call<SubscriptionResponse> getSubscriptions(@Header("X-QT-AUTH") String authToken);

    /**
     * Gets the data from one source using REST API PATCH call.
     *
     * @return The rx java observable for subscribing.
     */
    @PATCH("api/v1/members/me/subscriptions/{subscription-id}")
    Observable<Response<Void>> updateSubscriptionRx(@Header("X-QT-AUTH") String authToken, @Path("subscription-id")String subscriptionId, @Body SubscriptionUpdateBody body);

    /**
     * Gets the data from one source using REST API PATCH call.
     *
     * @return The retrofit call for subscribing.
     */
    @PATCH("api/v1/members/me/subscriptions/{subscription-id}")
    Call<Void> updateSubscription(@Header("X-QT-AUTH") String authToken,  @Path("subscription-id")String subscriptionId, @Body SubscriptionUpdateBody body);


}
