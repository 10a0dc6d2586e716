/*
 * Receives the outcome of an asynchronous request: either the parsed response or the error that
 * stopped it.
 */
package com.bridenia.core.data;

public interface Callback<T> {

    void onSuccess(T response);

    void onFailure(Throwable error);
}
