/*
 * registerUser turns the user's type into the provider path segment and enqueues the token POST.
 * Both Retrofit callbacks post to a main-looper Handler, and only there do notifyRegistered or
 * notifyFailed loop over the EventBus subscribers. Nothing is returned to the caller; results
 * reach listeners only through the event bus.
 */
package com.bridenia.core.social;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.bridenia.core.Bridenia;
import com.bridenia.core.EventBus;
import com.bridenia.social.SocialUser;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Registers a social user with the publisher and tells every Bridenia.SocialUserEvent subscriber,
 * on the main thread, with the server's message or the failure.
 */
public class SocialRequest {

    private final BrideniaSocialApi brideniaSocialApi;

    public SocialRequest(BrideniaSocialApi brideniaSocialApi) {
        this.brideniaSocialApi = brideniaSocialApi;
    }

    public void registerUser(final SocialUser socialUser) {
        // Bound to the main looper, so the posted runnables run on the main thread whichever
        // thread Retrofit calls back on.
        final Handler mainThread = new Handler(Looper.getMainLooper());
        String provider = socialUser.type().name().toLowerCase(Locale.US);
        brideniaSocialApi.registerUser(provider, socialUser.tokenJson()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // A 2xx response with no body counts as a failure and is reported as an
                        // HttpException built from that response.
                        if (response.isSuccessful() && response.body() != null) {
                            JsonElement message = response.body().get("message");
                            // The "message" key is optional; when it is absent, subscribers get a
                            // null message.
                            notifyRegistered(socialUser, message == null ? null : message.getAsString());
                        } else {
                            notifyFailed(new HttpException(response));
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<JsonObject> call, final Throwable t) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyFailed(t);
                    }
                });
            }
        });
    }

    private void notifyRegistered(SocialUser socialUser, String message) {
        // Subscribers are looked up when the result arrives, not when the call was started.
        for (Bridenia.SocialUserEvent event : EventBus.getInstance().subscriptions(Bridenia.SocialUserEvent.class)) {
            event.onUserRegistered(socialUser, message);
        }
    }

    private void notifyFailed(Throwable throwable) {
        for (Bridenia.SocialUserEvent event : EventBus.getInstance().subscriptions(Bridenia.SocialUserEvent.class)) {
            event.onFailed(throwable);
        }
    }
}
