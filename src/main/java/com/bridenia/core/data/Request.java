package com.bridenia.core.data;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

import rx.Observable;

/**
 * Base of the SDK's requests. A caller sets a request's parameters, then either runs it with
 * execute, which reports on the main thread, or subscribes to getObservable.
 */
public abstract class Request<T> {

    /**
     * Checks the parameters; may fill in defaults. False stops execute.
     */
    protected abstract boolean validate();

    public abstract Observable<T> getObservable();

    protected abstract Call<T> getRetrofitCall();

    protected abstract retrofit2.Callback<T> getRetrofitCallback(Callback<T> callback);

    /**
     * What a response with no body stands for, given its status code. Null makes it a failure.
     */
    protected abstract T getEmptyResponse(int statusCode);

    public void execute(final Callback<T> callback) {
        if (!validate()) {
            callback.onFailure(new IllegalArgumentException("Request parameters are not valid: " + this));
            return;
        }
        getRetrofitCall().enqueue(getRetrofitCallback(callback));
    }

    /**
     * Hands a body to onSuccess. A response without one, such as an error status, goes through
     * getEmptyResponse, and to onFailure when that gives nothing.
     */
    protected retrofit2.Callback<T> getGenericRetrofitCallback(final Callback<T> callback) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        return new retrofit2.Callback<T>() {
            @Override
            public void onResponse(Call<T> call, final Response<T> response) {
                T body = response.body();
                if (body == null) {
                    body = getEmptyResponse(response.code());
                }
                final T result = body;
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(new HttpException(response));
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<T> call, final Throwable t) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(t);
                    }
                });
            }
        };
    }

    /**
     * For a request whose result is the HTTP response itself, on a Call<Void>: each response, with
     * its status and headers (such as a login's X-QT-AUTH token), goes to onSuccess; only a failed
     * exchange goes to onFailure.
     */
    @SuppressWarnings("unchecked")
    protected retrofit2.Callback<Void> getResponseRetrofitCallback(Callback<T> callback) {
        final retrofit2.Callback<T> generic = getGenericRetrofitCallback(callback);
        return new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                generic.onResponse(null, Response.success((T) response));
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                generic.onFailure(null, t);
            }
        };
    }
}
