package com.bridenia.coreui.polltype.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps the cookies the poll server sets, as "name=value" without their attributes, in the
 * default shared preferences under COOKIE_PREFERENCES, where AddCookiesInterceptor and the poll
 * login screen read them. A cookie set again replaces the one of the same name.
 */
public class ReceivedCookiesInterceptor implements Interceptor {

    public static final String COOKIE_PREFERENCES = "cookie_preferences";

    private final SharedPreferences preferences;

    public ReceivedCookiesInterceptor(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> setCookies = response.headers("Set-Cookie");
        if (!setCookies.isEmpty()) {
            synchronized (ReceivedCookiesInterceptor.class) {
                // The stored set must not be changed in place, so a copy is edited and saved.
                Set<String> cookies = new HashSet<>(preferences.getStringSet(COOKIE_PREFERENCES, new HashSet<String>()));
                for (String setCookie : setCookies) {
                    String cookie = setCookie.split(";", 2)[0].trim();
                    int eq = cookie.indexOf('=');
                    if (eq <= 0) {
                        continue;
                    }
                    String name = cookie.substring(0, eq + 1);
                    for (String kept : new HashSet<>(cookies)) {
                        if (kept.startsWith(name)) {
                            cookies.remove(kept);
                        }
                    }
                    cookies.add(cookie);
                }
                preferences.edit().putStringSet(COOKIE_PREFERENCES, cookies).apply();
            }
        }
        return response;
    }
}
