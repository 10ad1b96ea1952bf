/*
 * Sends an RSVP for one offer with the caller's token and a JSON body, and reports progress
 * through the RsvpView it was built with. rsvp calls onRsvpStarting first, then onRsvpSuccess or
 * onRsvpError when the request ends.
 */
package com.selritra.kazuwifi2.loaders;

import android.content.Context;

import com.google.gson.JsonParser;
import com.selritra.kazuwifi2.Model.Api.ApiClient;
import com.selritra.kazuwifi2.Model.Objects.Stores;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RsvpPresenter {
    private static final String TAG = RsvpPresenter.class.getSimpleName();
    private ApiClient api;

    private List<Stores> stores = new ArrayList<Stores>();

    private RsvpPresenter.RsvpView listener;

    private Context context;

    public RsvpPresenter(RsvpPresenter.RsvpView listener, Context context) {
        this.listener = listener;
        this.api = new ApiClient();
        this.context = context;
    }

    /**
     * offerId picks the offer. json must not be null, because its toString is called before
     * sending.
     */
    public void rsvp(String token, int offerId, JSONObject json) {
        listener.onRsvpStarting();
        // The caller's JSON is sent as the request body without being checked here. It goes as
        // Gson's JsonObject, which the converter writes as the same JSON text.
        api.getApi(context).rsvpAd(token, offerId, JsonParser.parseString(json.toString()).getAsJsonObject(), new Callback() {
            @Override
            public void success(Object o, Response response) {
                // The result must be a String, or the cast throws. The body is ignored and only
                // success is reported.
                handleResponse((String) o, response);
            }

            public void handleResponse(String result, Response response) {
                listener.onRsvpSuccess();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // No message or status reaches the view, so every failure looks the same to it.
                listener.onRsvpError();
            }
        });
    }



    public interface RsvpView {

        public void onRsvpSuccess();

        public void onRsvpError();

        public void onRsvpStarting();

    }
}
