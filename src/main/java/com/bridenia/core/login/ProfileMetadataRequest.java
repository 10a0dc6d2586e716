/*
 * Fetches the member profile from api/member/metadata, passing the stored token in the X-QT-AUTH
 * header, so authToken must be set before the request runs. The result arrives as a
 * ProfileResponse, either through an Rx observable or through a Retrofit call and callback.
 */
package com.bridenia.core.login;

import android.text.TextUtils;

import com.bridenia.core.data.Request;

import retrofit2.Call;
import retrofit2.Callback;

import rx.Observable;

public class ProfileMetadataRequest extends Request<ProfileResponse> {

    BrideniaFormLoginApi brideniaFormLoginApi;
    String authToken;

    public ProfileMetadataRequest(BrideniaFormLoginApi brideniaFormLoginApi) {
        this.brideniaFormLoginApi = brideniaFormLoginApi;
    }

    public ProfileMetadataRequest authToken(String authToken) {
        this.authToken = authToken;
        return this;
    }

    /**
     * An empty or null token makes this return false rather than throw, unlike LoginRequest and
     * ForgotPasswordRequest.
     */
    @Override
    protected boolean validate() {
        if (TextUtils.isEmpty(authToken))
            return false;
        return true;
    }

    @Override
    public Observable<ProfileResponse> getObservable() {
        return brideniaFormLoginApi.getProfileRx(authToken);
    }

    @Override
    protected Call getRetrofitCall() {
        return brideniaFormLoginApi.getProfile(authToken);
    }

    @Override
    protected Callback getRetrofitCallback(com.bridenia.core.data.Callback<ProfileResponse> callback) {
        return getGenericRetrofitCallback(callback);
    }

    /**
     * Yields null whatever statusCode is, so callers must handle a missing profile.
     */
    @Override
    protected ProfileResponse getEmptyResponse(int statusCode) {
        return null;
    }
}
