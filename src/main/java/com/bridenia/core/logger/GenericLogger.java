/*
 * Thin wrapper that passes debug and error messages with format arguments straight to Timber, with
 * no logging-behavior check, so output depends only on the planted Timber trees.
 */
package com.bridenia.core.logger;

import timber.log.Timber;

public class GenericLogger {

    private final String tagName;

    public GenericLogger(String tagName) {
        this.tagName = tagName;
    }

    public void d(Throwable throwable, String message, Object... args){
        Timber.d(throwable, message, args);
    }


    public void d(String message, Object... args){
        Timber.d(message, args);
    }

    public void e(Throwable throwable, String message, Object... args){
        Timber.e(throwable, message, args);
    }

    public void e(String message, Object... args){
        Timber.e(message, args);
    }


}
