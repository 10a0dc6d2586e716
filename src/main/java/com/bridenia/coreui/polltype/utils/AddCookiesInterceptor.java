/*
 * Adds the saved poll-server cookies to each outgoing OkHttp request, reading the set that
 * ReceivedCookiesInterceptor stores in the default shared preferences.
 */
package com.bridenia.coreui.polltype.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the poll server's cookies that ReceivedCookiesInterceptor kept back on every request, in
 * one Cookie header.
 */
public class AddCookiesInterceptor implements Interceptor {

    private final SharedPreferences preferences;

    public AddCookiesInterceptor(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // When nothing is stored, the empty default leaves the request unchanged.
        Set<String> cookies = preferences.getStringSet(ReceivedCookiesInterceptor.COOKIE_PREFERENCES, new HashSet<String>());
        Request request = chain.request();
        if (!cookies.isEmpty()) {
            // The cookies are joined into one header, so {"a=1", "b=2"} gives "a=1; b=2" in the
            // set's order. header() replaces any Cookie header already on the request.
            request = request.newBuilder().header("Cookie", TextUtils.join("; ", cookies)).build();
        }
        return chain.proceed(request);
    }
}
