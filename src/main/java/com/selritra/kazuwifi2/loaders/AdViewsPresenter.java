/*
 * Sends an AdViews record with the given token through the API client and reports the result to
 * AdViewsView. showSendProgress is called first. A success calls onAdViewsSaved and then
 * onAdViewsFinished in that order. A failure calls only showAdViewsError, so onAdViewsFinished is
 * not reached on that path.
 */
package com.selritra.kazuwifi2.loaders;

import android.content.Context;

import com.selritra.kazuwifi2.Model.Api.ApiClient;
import com.selritra.kazuwifi2.Model.Objects.AdViews;
import com.selritra.kazuwifi2.Model.Objects.Stores;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AdViewsPresenter {

    private AdViewsView view;
    private ApiClient apiClient;
    private Context context;
    private List<Stores> stores = new ArrayList<Stores>();

    public AdViewsPresenter(AdViewsView view, Context context) {
        this.view = view;
        apiClient = new ApiClient();
        this.context = context;
    }

    public void sendAdViews(String token, AdViews adViews) {
        view.showSendProgress();
        apiClient.getApi(context).setAdViews(token, adViews, new Callback() {
            @Override
            public void success(Object result, Response response) {
                handleSuccess((String)result, response);
            }

            // The body text is not read here; any successful response counts as saved.
            public void handleSuccess(String result, Response response) {
                view.onAdViewsSaved();
                view.onAdViewsFinished();
            }

            @Override
            public void failure(RetrofitError error) {
                view.showAdViewsError();
            }
        });
    }

    public interface AdViewsView {
        void showSendProgress();
        void onAdViewsSaved();
        void onAdViewsFinished();
        void showAdViewsError();
    }

}
