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
 * Form login with email and password. This object itself is the body of the POST to
 * api/login/form.
 */
public final class LoginRequest extends Request<Response<Void>> {

    /**
     * Same header name that the authenticated calls in BrideniaFormLoginApi use for the token.
     */
    public static final String AUTH_TOKEN_HEADER_NAME = "X-QT-AUTH";

    /**
     * Email is checked before password, so when both are missing only the email message is
     * reported. Throws IllegalArgumentException instead of returning false, and returns true only
     * when both are non-empty.
     */
    @Override
    protected boolean validate() {
        Throwable error = null;

        if (StringUtils.isEmpty(email)) {
            error = new IllegalArgumentException("email cannot be null");
        } else if (StringUtils.isEmpty(password)) {
            error = new IllegalArgumentException("password cannot be null");
        }

        if (error != null) {
            throw new IllegalArgumentException(error.getMessage());
        }

        return true;
    }

    /**
     * These names are the JSON keys of the request body.
     */
    @SerializedName("email")
    private String email;
    @SerializedName("password")
    private String password;

    /**
     * Sets the password to log in with.
     *
     * @param password Password of the user.
     * @return Object for chaining.
     */
    public LoginRequest password(String password) {
        this.password = password;
        return this;
    }

    /**
     * Sets the email id to log in with.
     *
     * @param email Email id of the user.
     * @return Object for chaining.
     */
    public LoginRequest email(String email) {
        this.email = email;
        return this;
    }

    @Override
    public String toString() {
        return "LoginRequest{" +
                "email='" + email + '\'' +
                ", password='" + password + '\'' +
                '}';
    }

    transient BrideniaFormLoginApi brideniaFormLoginApi;

    public LoginRequest(BrideniaFormLoginApi brideniaFormLoginApi) {
        this.brideniaFormLoginApi = brideniaFormLoginApi;
    }

    @Override
    public Observable<Response<Void>> getObservable() {
        return brideniaFormLoginApi.loginUserRx(this);
    }

    @Override
    protected Call getRetrofitCall() {
        return brideniaFormLoginApi.loginUser(this);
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
