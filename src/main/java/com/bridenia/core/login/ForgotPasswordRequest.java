package com.bridenia.core.login;

import com.google.gson.annotations.SerializedName;
import com.bridenia.commons.StringUtils;
import com.bridenia.core.data.Request;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;

/**
 * Starts a password reset for one email id. This object is passed as the POST body, so the
 * serialized JSON key is "email".
 */
public final class ForgotPasswordRequest extends Request<Response<Void>> {

    /**
     * Same header name that the authenticated calls in BrideniaFormLoginApi use for the token.
     */
    public static final String AUTH_TOKEN_HEADER_NAME = "X-QT-AUTH";

    /**
     * Throws IllegalArgumentException, rather than returning false, when the email is null or
     * empty. It returns true in every other case.
     */
    @Override
    protected boolean validate() {
        Throwable error = null;

        if (StringUtils.isEmpty(email)) {
            error = new IllegalArgumentException("email cannot be null");
        }

        if (error != null) {
            throw new IllegalArgumentException(error.getMessage());
        }

        return true;
    }

    @SerializedName("email")
    private String email;

    @Override
    public String toString() {
        return "LoginRequest{" +
                "email='" + email + '\'' +
                '}';
    }

    /**
     * Sets the email id the password reset is requested for.
     *
     * @param email Email id of the user.
     * @return Object for chaining.
     */
    public ForgotPasswordRequest email(String email) {
        this.email = email;
        return this;
    }

    transient BrideniaFormLoginApi brideniaFormLoginApi;

    public ForgotPasswordRequest(BrideniaFormLoginApi brideniaFormLoginApi) {
        this.brideniaFormLoginApi = brideniaFormLoginApi;
    }

    @Override
    public Observable<Response<Void>> getObservable() {
        return brideniaFormLoginApi.forgotPasswordRx(this);
    }

    @Override
    protected Call getRetrofitCall() {
        return brideniaFormLoginApi.forgotPassword(this);
    }

    @Override
    protected Callback getRetrofitCallback(com.bridenia.core.data.Callback<Response<Void>> callback) {
        return getResponseRetrofitCallback(callback);
    }

    @Override
    protected Response getEmptyResponse(int statusCode) {
        // Always returns a 501 error response, whatever statusCode is passed.
        return Response.error(501, ResponseBody.create(MediaType.parse("text/plain"), "No response"));
    }
}
