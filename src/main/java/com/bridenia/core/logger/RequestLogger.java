/*
 * Receives each line from OkHttp's HttpLoggingInterceptor and writes it to Timber when either the
 * REQUESTS or the INCLUDE_RAW_RESPONSES logging behavior is enabled; otherwise the line is
 * dropped.
 */
package com.bridenia.core.logger;

import com.bridenia.core.Bridenia;

import okhttp3.logging.HttpLoggingInterceptor;

import timber.log.Timber;

public class RequestLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        if (Bridenia.containsLoggingBehavior(LoggingBehavior.REQUESTS)) {
            Timber.d(message);
        } else if (Bridenia.containsLoggingBehavior(LoggingBehavior.INCLUDE_RAW_RESPONSES)) {
            Timber.d(message);
        }
    }
}
