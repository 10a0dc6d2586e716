/*
 * Fetches the subscriptions for one auth token through BrideniaFormLoginApi and offers the fetch
 * either as an Rx Observable or as a Retrofit Call. Both are built from the current authToken,
 * which is set fluently after construction; validate rejects a null or empty token.
 */
package com.bridenia.core.login;

import android.text.TextUtils;

import com.bridenia.core.data.Request;

import retrofit2.Call;
import retrofit2.Callback;

import rx.Observable;

public class SubscriptionRequest extends Request<SubscriptionResponse> {
  String authToken;
  BrideniaFormLoginApi brideniaFormLoginApi;

  public SubscriptionRequest(BrideniaFormLoginApi brideniaFormLoginApi) {
    this.brideniaFormLoginApi = brideniaFormLoginApi;
  }

  public SubscriptionRequest authToken(String authToken) {
    this.authToken = authToken;
    return this;
  }

  @Override
  protected boolean validate() {
    return !TextUtils.isEmpty(authToken);
  }

  @Override
  public Observable<SubscriptionResponse> getObservable() {
    return brideniaFormLoginApi.getSubscriptionsRx(authToken);
  }

  @Override
  protected Call getRetrofitCall() {
    return brideniaFormLoginApi.getSubscriptions(authToken);
  }

  @Override
  protected Callback getRetrofitCallback(
      com.bridenia.core.data.Callback<SubscriptionResponse> callback) {
    return getGenericRetrofitCallback(callback);
  }

  /**
   * Ignores statusCode and returns null for every code, so callers get no SubscriptionResponse
   * object from this path.
   */
  @Override
  protected SubscriptionResponse getEmptyResponse(int statusCode) {
    return null;
  }
}
