/*
 * Sends edited metadata for one subscription through BrideniaFormLoginApi, either as an Rx
 * Observable or as a Retrofit Call built from the same token, id and body. Callers set all three
 * fluently after construction, and validate passes only when the token and id are non-empty and
 * the body is non-null. The result is a bare Retrofit Response with no parsed body.
 */
package com.bridenia.core.login;

import android.text.TextUtils;

import com.bridenia.core.data.Request;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;

public class SubscriptionUpdateRequest extends Request<Response<Void>> {
  String authToken;
  SubscriptionUpdateBody subscriptionUpdateBody;
  String subscriptionId;
  BrideniaFormLoginApi brideniaFormLoginApi;

  public SubscriptionUpdateRequest(BrideniaFormLoginApi brideniaFormLoginApi) {
    this.brideniaFormLoginApi = brideniaFormLoginApi;
  }

  public SubscriptionUpdateRequest authToken(String authToken) {
    this.authToken = authToken;
    return this;
  }

  public SubscriptionUpdateRequest requestData(SubscriptionUpdateBody subscriptionUpdateBody) {
    this.subscriptionUpdateBody = subscriptionUpdateBody;
    return this;
  }

  /**
   * Stores the id as text for the API call, e.g. 42 becomes "42"; a converted int is never empty,
   * so the id fails validate only when this method was never called.
   */
  public SubscriptionUpdateRequest subscriptionId(int id) {
    this.subscriptionId = Integer.toString(id);
    return this;
  }

  @Override
  protected boolean validate() {
    return (!TextUtils.isEmpty(authToken)
        && subscriptionUpdateBody != null
        && !TextUtils.isEmpty(subscriptionId));
  }

  @Override
  public Observable<Response<Void>> getObservable() {
    return brideniaFormLoginApi.updateSubscriptionRx(
        authToken, subscriptionId, subscriptionUpdateBody);
  }

  @Override
  protected Call getRetrofitCall() {
    return brideniaFormLoginApi.updateSubscription(
        authToken, subscriptionId, subscriptionUpdateBody);
  }

  @Override
  protected Callback getRetrofitCallback(
      com.bridenia.core.data.Callback<Response<Void>> callback) {
    return getGenericRetrofitCallback(callback);
  }

  /**
   * Maps a status code to a Response without a parsed body: 200 to 399, e.g. 204, gives a success
   * with a null body, and other codes, e.g. 404, give an error whose body is the plain text No
   * response.
   */
  @Override
  protected Response getEmptyResponse(int statusCode) {
    if (statusCode >= 200 && statusCode < 400) {
      return Response.success(null);
    } else {
      return Response.error(
          statusCode, ResponseBody.create(MediaType.parse("text/plain"), "No response"));
    }
  }
}
