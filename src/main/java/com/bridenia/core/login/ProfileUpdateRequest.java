/*
 * Sends an edited profile to api/member/metadata as a POST, with the token in the X-QT-AUTH header
 * and the ProfileRequestModel as the JSON body, both set through the chaining setters before the
 * request runs. The reply carries no body, so the outcome comes only from the Response status.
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

public class ProfileUpdateRequest extends Request<Response<Void>> {

    BrideniaFormLoginApi brideniaFormLoginApi;
    String authToken;
    ProfileRequestModel profileRequestModel;
    public ProfileUpdateRequest(BrideniaFormLoginApi brideniaFormLoginApi) {
        this.brideniaFormLoginApi = brideniaFormLoginApi;
    }

    public ProfileUpdateRequest authToken(String authToken) {
        this.authToken = authToken;
        return this;
    }

    public ProfileUpdateRequest requestData(ProfileRequestModel profileRequestModel) {
        this.profileRequestModel = profileRequestModel;
        return this;
    }


    /**
     * Returns false when the token is null or empty or no body model was set.
     */
    @Override
    protected boolean validate() {
        return !TextUtils.isEmpty(authToken) && profileRequestModel != null;
    }

    @Override
    public Observable<Response<Void>> getObservable() {
        return brideniaFormLoginApi.updateProfileRx(authToken, profileRequestModel);
    }

    @Override
    protected Call getRetrofitCall() {
        return brideniaFormLoginApi.updateProfile(authToken,profileRequestModel);
    }

    @Override
    protected Callback getRetrofitCallback(com.bridenia.core.data.Callback<Response<Void>> callback) {
        return getGenericRetrofitCallback(callback);
    }

    /**
     * Status 200 to 399 yields a successful Response with a null body; any other code, such as
     * 404, becomes an error Response with that code and a plain-text "No response" body.
     */
    @Override
    protected Response getEmptyResponse(int statusCode) {
        if(statusCode >= 200 && statusCode < 400)
            return Response.success(null);

        else
            return Response.error(statusCode, ResponseBody.create(MediaType.parse("text/plain"), "No response"));
    }
}
