/*
 * Sends a new ad to the server with the caller's token and reports progress through the AdView it
 * was built with. submitAd calls onAdSubmitting first, then onAdSubmitted or onAdError when the
 * request ends.
 */
package com.selritra.kazuwifi2.loaders;

import android.content.Context;

import com.selritra.kazuwifi2.Model.Api.ApiClient;
import com.selritra.kazuwifi2.Model.Objects.NewAd;
import com.selritra.kazuwifi2.Model.Objects.Stores;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AdPresenter {


    private ApiClient api;

    private List<Stores> stores = new ArrayList<Stores>();

    private AdView listener;

    private Context context;

    public AdPresenter(AdView listener, Context context) {
        this.listener = listener;
        this.api = new ApiClient();
        this.context = context;
    }

    public void submitAd(String token, NewAd newAd) {
        listener.onAdSubmitting();
        api.getApi(context).postAd(token, newAd, new Callback() {
            @Override
            public void success(Object o, Response response) {
                // The converter's result must be a String here, or the cast throws. The body
                // itself is never read.
                handleResponse((String) o, response);
            }

            public void handleResponse(String result, Response response) {
                listener.onAdSubmitted();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // The view gets the error's localized text, not a status code.
                listener.onAdError(retrofitError.getLocalizedMessage());
            }
        });
    }


    public interface AdView {

        public void onAdError(String message);

        public void onAdSubmitting();

        public void onAdSubmitted();
    }
}
