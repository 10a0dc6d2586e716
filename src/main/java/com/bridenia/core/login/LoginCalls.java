package com.bridenia.core.login;

/**
 * Creates the login, profile and subscription requests. Every request shares the one
 * BrideniaFormLoginApi given here, and each call returns a new, unconfigured request.
 */
public class LoginCalls {

    BrideniaFormLoginApi brideniaFormLoginApi;

    public LoginCalls(BrideniaFormLoginApi brideniaFormLoginApi) {
        this.brideniaFormLoginApi = brideniaFormLoginApi;
    }

    public LoginRequest loginRequest() {
        return new LoginRequest(brideniaFormLoginApi);
    }

    public ForgotPasswordRequest forgotPasswordRequest() {
        return new ForgotPasswordRequest(brideniaFormLoginApi);
    }

    public ProfileMetadataRequest profileMetadataRequest() {
        return new ProfileMetadataRequest(brideniaFormLoginApi);
    }

    public ProfileUpdateRequest profileUpdateRequest() {
        return new ProfileUpdateRequest(brideniaFormLoginApi);
    }

    public SubscriptionRequest subscriptionRequest() {
        return new SubscriptionRequest(brideniaFormLoginApi);
    }

    public SubscriptionUpdateRequest subscriptionUpdateRequest() {
        return new SubscriptionUpdateRequest(brideniaFormLoginApi);
    }
}
