/*
 * Adapts the sections endpoint to the Request base class by supplying its Call, its Observable and
 * the generic Retrofit callback; there are no parameters to set.
 */
package com.bridenia.core.section;

import com.bridenia.core.data.Callback;
import com.bridenia.core.data.Request;

import java.util.List;

import retrofit2.Call;

import rx.Observable;

/**
 * Fetches all of the publisher's sections.
 */
public class SectionRequest extends Request<List<Section>> {

    private final BrideniaSectionApi brideniaSectionApi;

    public SectionRequest(BrideniaSectionApi brideniaSectionApi) {
        this.brideniaSectionApi = brideniaSectionApi;
    }

    @Override
    protected boolean validate() {
        // There is nothing to check, since the endpoint takes no arguments.
        return true;
    }

    @Override
    public Observable<List<Section>> getObservable() {
        return brideniaSectionApi.getSectionsRx();
    }

    @Override
    protected Call<List<Section>> getRetrofitCall() {
        return brideniaSectionApi.getSections();
    }

    @Override
    protected retrofit2.Callback<List<Section>> getRetrofitCallback(Callback<List<Section>> callback) {
        return getGenericRetrofitCallback(callback);
    }

    @Override
    protected List<Section> getEmptyResponse(int statusCode) {
        // The empty-response value is null for every status code, not an empty list.
        return null;
    }
}
