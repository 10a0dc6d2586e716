/*
 * Builds a Retrofit implementation of BrideniaPolltypeService for a given base URL. Each call
 * makes a new OkHttp client carrying the two cookie interceptors and the TLS 1.2 setup, converts
 * bodies with Gson, and allows rx Observable returns; the result also replaces the static
 * sPolltypeService.
 */
package com.bridenia.coreui.polltype.models;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bridenia.core.Tls12SocketFactory;
import com.bridenia.coreui.polltype.listners.BrideniaPolltypeService;
import com.bridenia.coreui.polltype.utils.AddCookiesInterceptor;
import com.bridenia.coreui.polltype.utils.ReceivedCookiesInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class PollTypeApiClient {

    private static BrideniaPolltypeService sPolltypeService;

    public static BrideniaPolltypeService getApiService(String baseUrl, Context context) {

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Application interceptors run in list order on the request, so the add-cookies one sees
        // it before the received-cookies one.
        httpClient.interceptors().add(new AddCookiesInterceptor(context));
        httpClient.interceptors().add(new ReceivedCookiesInterceptor(context));

        // The helper returns the builder to use, so the result is reassigned before build().
        httpClient = Tls12SocketFactory.enableTls12OnPreLollipop(httpClient);
        OkHttpClient client = httpClient.build();

        Retrofit.Builder polltypeServiceRetrofitBuilder = new Retrofit.Builder();
        Retrofit polltypeServiceRetrofit = polltypeServiceRetrofitBuilder
                .baseUrl(baseUrl)
                .addConverterFactory(
                        GsonConverterFactory.create()
                ).client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                // The callbacks touch the poll's views: they run on the main thread, as Retrofit's
                // Android platform has them on a device (on another host it has no such default).
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();

        sPolltypeService = polltypeServiceRetrofit.create(BrideniaPolltypeService.class);
        return sPolltypeService;
    }

}
