/*
 * Dagger module that builds the networking stack for one @PerConfig scope. A Gson converter
 * factory and an OkHttpClient feed a Retrofit.Builder, which then yields the BrideniaConfigApi
 * client. That client is wrapped into PublisherConfig. The builder, the analytics notifier and the
 * publisher config then all go into BrideniaAnalyticsService, so the providers form one chain from
 * the HTTP client to the service. Application, Gson, InstallationDetails and BrideniaConfig arrive
 * as parameters and are not built here.
 */
package com.bridenia.core;

import android.app.Application;

import com.google.gson.Gson;
import com.bridenia.core.analytics.IBrideniaAnalyticsNotifier;
import com.bridenia.core.analytics.BrideniaAnalyticsNotifier;
import com.bridenia.core.analytics.BrideniaAnalyticsService;
import com.bridenia.core.data.InstallationDetails;
import com.bridenia.core.data.PublisherConfig;
import com.bridenia.core.data.BrideniaConfigApi;
import com.bridenia.core.logger.RequestLogger;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@PerConfig
@Module
class ApiModule {
    @Provides
    @PerConfig
    Converter.Factory provideRetrofitConverterFactory() {
        return GsonConverterFactory.create();
    }

    @Provides
    @PerConfig
    OkHttpClient provideOkHttpClient() {
        // Output is routed through RequestLogger, but Level.NONE means the interceptor passes
        // calls through without logging anything until the level is raised.
        final HttpLoggingInterceptor httpLoggingInterceptor =
                new HttpLoggingInterceptor(new RequestLogger());
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Redirects and connection retries are on and response caching is off; connect, write and
        // read each give up after 5 seconds.
        final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .followRedirects(true)
                .followSslRedirects(true)
                .retryOnConnectionFailure(true)
                .addInterceptor(httpLoggingInterceptor)
                .cache(null)
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS);

        // The configured builder is passed through Tls12SocketFactory.enableTls12OnPreLollipop,
        // and the builder that call returns is the one that gets built.
        return Tls12SocketFactory.enableTls12OnPreLollipop(clientBuilder).build();
    }

    @Provides
    @PerConfig
    Retrofit.Builder provideRetrofitBuilder(final OkHttpClient okHttpClient,
                                            final Converter.Factory converterFactory) {
        // RxJavaCallAdapterFactory lets API interfaces return RxJava types. No base URL is set
        // here, so each consumer must set one before build(), which Retrofit otherwise rejects.
        return new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
    }

    @Provides
    @PerConfig
    BrideniaConfigApi provideBrideniaConfigApi(final BrideniaConfig brideniaConfig,
                                               final Retrofit.Builder builder) {
        // The endpoint comes from BrideniaConfig.baseUrl(), and Retrofit.create returns a proxy
        // that implements BrideniaConfigApi.
        return builder.baseUrl(brideniaConfig.baseUrl())
                .build()
                .create(BrideniaConfigApi.class);
    }

    @Provides
    @PerConfig
    PublisherConfig providePublisherConfig(final Gson gson,
                                           final BrideniaConfigApi brideniaConfigApi) {
        return new PublisherConfig(gson, brideniaConfigApi);
    }

    @Provides
    @PerConfig
    IBrideniaAnalyticsNotifier provideBrideniaAnalyticsNotifier(
            final InstallationDetails installationDetails) {
        return new BrideniaAnalyticsNotifier(installationDetails);
    }

    @Provides
    @PerConfig
    BrideniaAnalyticsService provideBrideniaAnalyticsService(final Application application,
                                                             final Retrofit.Builder builder,
                                                             final Gson gson,
                                                             final IBrideniaAnalyticsNotifier
                                                                     brideniaAnalyticsNotifier,
                                                             final InstallationDetails
                                                                     installationDetails,
                                                             final PublisherConfig
                                                                     publisherConfig) {
        return new BrideniaAnalyticsService(application, builder, gson,
                brideniaAnalyticsNotifier, installationDetails, publisherConfig);
    }
}
