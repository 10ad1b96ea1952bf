/*
 * Fetches a page of ads, either plain or near a latitude and longitude, and parses the "results"
 * array of the JSON answer into Ads objects. For each ad it starts a Glide image preload, passes
 * the ad to onAdLoaded, and adds it to a fresh list, which then goes to onAdsLoaded. The two
 * public methods share the same parse steps line for line and differ only in the endpoint they
 * call. showAdsProgress always comes first, and each request then ends in either onAdsLoaded or
 * showAdsError.
 */
package com.selritra.kazuwifi2.loaders;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selritra.kazuwifi2.Model.Api.ApiClient;
import com.selritra.kazuwifi2.Model.Objects.Ads;
import com.selritra.kazuwifi2.Model.Objects.Stores;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AdsPresenter {

    private static final String TAG = AdsPresenter.class.getSimpleName();
    private AdsView view;
    private ApiClient apiClient;
    private Context context;
    private List<Stores> stores = new ArrayList<Stores>();
    /**
     * Each answer starts a new list, so onAdsLoaded receives only the ads of that load.
     */
    private List<Ads> ads = new ArrayList<Ads>();

    public AdsPresenter(AdsView view, Context context) {
        this.view = view;
        apiClient = new ApiClient();
        this.context = context;
    }

    /**
     * The coordinates are passed to the API unchanged, together with the token and page number.
     */
    public void loadAdsByLocation(String token, double latitude, double longitude, int page) {
        view.showAdsProgress();
        apiClient.getApi(context).getAdsWithLocation(token, 5, latitude, longitude, page, new Callback() {
            @Override
            public void success(Object result, Response response) {
                handleSuccess((String)result, response);
            }

            public void handleSuccess(String result, Response response) {
                // Replacing the list rather than clearing it leaves any list handed to an earlier
                // onAdsLoaded call unchanged.
                ads = new ArrayList<Ads>();
                try {
                    // The body must be a JSON object with a "results" array; otherwise the
                    // JSONException handler below sends showAdsError and no ad is delivered.
                    JSONObject jsonResponse = new JSONObject(result);
                    JSONArray adsSuggestsArray = jsonResponse.getJSONArray("results");
                    // Every key is read with a strict getter, which throws JSONException when the
                    // key is missing. One incomplete entry ends the loop: ads parsed before it
                    // keep their onAdLoaded calls, and showAdsError follows instead of
                    // onAdsLoaded.
                    for (int i = 0; adsSuggestsArray.length() > i; i++) {
                        JSONObject jsonObject = adsSuggestsArray.getJSONObject(i);
                        Ads ad = new Ads();
                        // The image URL is read once and used both for the ad and for the Glide
                        // preload.
                        String imageUrl = jsonObject.getString("image");
                        ad.setCreated(jsonObject.getString("created"));
                        ad.setDescription(jsonObject.getString("description"));
                        ad.setId(jsonObject.getInt("id"));
                        ad.setEnd_date(jsonObject.getString("end_date"));
                        ad.setEvent_end_date(jsonObject.getString("event_end_date"));
                        ad.setEvent_start_date(jsonObject.getString("event_start_date"));
                        ad.setRsvp_email(jsonObject.getString("rsvp_email"));
                        ad.setImage(imageUrl);
                        ad.setCreated(jsonObject.getString("created"));
                        ad.setEvent_location(jsonObject.getString("event_location"));
                        ad.setDid_rsvp(jsonObject.getBoolean("did_rsvp"));
                        ad.setIs_liked(jsonObject.getBoolean("is_liked"));
                        ad.setIs_featured(jsonObject.getBoolean("is_featured"));
                        ad.setFacebook_event_native_url(jsonObject.getString("facebook_event_native_url"));
                        ad.setStart_date(jsonObject.getString("start_date"));
                        ad.setTotal_likes(jsonObject.getInt("total_likes"));
                        ad.setUpdated(jsonObject.getString("updated"));
                        ad.setType(jsonObject.getInt("type"));
                        ad.setTotal_sent(jsonObject.getInt("total_sent"));
                        ad.setTotal_views(jsonObject.getInt("total_views"));
                        ad.setTotal_visits(jsonObject.getInt("total_visits"));
                        JSONArray storesArray = jsonObject.getJSONArray("stores");
                        // The stores array is turned back into JSON text and parsed by Gson into
                        // int[]. Only the first store id is kept on the ad; an ad without stores
                        // keeps 0, which matches no store.
                        int[] storeIds = new Gson().fromJson(String.valueOf(storesArray), int[].class);
                        ad.setStores(storeIds.length > 0 ? storeIds[0] : 0);
                        // Glide is asked to fetch and decode the image at 500 by 500 pixels before
                        // it is displayed; the request runs asynchronously, so parsing does not
                        // wait for it.
                        Glide.with(context).load(imageUrl).preload(500, 500);
                        // Each ad reaches the view twice: once here as it is parsed, and once
                        // inside the list passed to onAdsLoaded.
                        view.onAdLoaded(ad);
                        ads.add(ad);
                    }
                    // An empty "results" array makes no onAdLoaded calls and passes an empty list
                    // here.
                    view.onAdsLoaded(ads);
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.showAdsError();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failures that Retrofit reports, such as network or HTTP errors, reach
                // showAdsError, as do parse errors above.
                view.showAdsError();
            }
        });
    }

    /**
     * The same as loadAdsByLocation but without coordinates; the parse code is a separate copy, so
     * a field added to one copy is absent from the other until it is added there as well.
     */
    public void loadAds(String token, int page) {
        view.showAdsProgress();
        apiClient.getApi(context).getAds(token, 5, page, new Callback() {
            @Override
            public void success(Object result, Response response) {
                handleSuccess((String)result, response);
            }

            public void handleSuccess(String result, Response response) {
                ads = new ArrayList<Ads>();
                try {
                    JSONObject jsonResponse = new JSONObject(result);
                    // Here too a body without a "results" array goes straight to showAdsError.
                    JSONArray adsSuggestsArray = jsonResponse.getJSONArray("results");
                    for (int i = 0; adsSuggestsArray.length() > i; i++) {
                        JSONObject jsonObject = adsSuggestsArray.getJSONObject(i);
                        Ads ad = new Ads();
                        String imageUrl = jsonObject.getString("image");
                        ad.setCreated(jsonObject.getString("created"));
                        ad.setDescription(jsonObject.getString("description"));
                        ad.setId(jsonObject.getInt("id"));
                        ad.setEnd_date(jsonObject.getString("end_date"));
                        ad.setEvent_end_date(jsonObject.getString("event_end_date"));
                        ad.setEvent_start_date(jsonObject.getString("event_start_date"));
                        ad.setRsvp_email(jsonObject.getString("rsvp_email"));
                        ad.setImage(imageUrl);
                        ad.setCreated(jsonObject.getString("created"));
                        ad.setEvent_location(jsonObject.getString("event_location"));
                        ad.setDid_rsvp(jsonObject.getBoolean("did_rsvp"));
                        ad.setIs_liked(jsonObject.getBoolean("is_liked"));
                        ad.setIs_featured(jsonObject.getBoolean("is_featured"));
                        ad.setFacebook_event_native_url(jsonObject.getString("facebook_event_native_url"));
                        ad.setStart_date(jsonObject.getString("start_date"));
                        ad.setTotal_likes(jsonObject.getInt("total_likes"));
                        ad.setUpdated(jsonObject.getString("updated"));
                        ad.setType(jsonObject.getInt("type"));
                        ad.setTotal_sent(jsonObject.getInt("total_sent"));
                        ad.setTotal_views(jsonObject.getInt("total_views"));
                        ad.setTotal_visits(jsonObject.getInt("total_visits"));
                        JSONArray storesArray = jsonObject.getJSONArray("stores");
                        // As in the location variant, only the first store id is kept, and 0
                        // stands for an empty stores array.
                        int[] storeIds = new Gson().fromJson(String.valueOf(storesArray), int[].class);
                        ad.setStores(storeIds.length > 0 ? storeIds[0] : 0);
                        Glide.with(context).load(imageUrl).preload(500, 500);
                        view.onAdLoaded(ad);
                        ads.add(ad);
                    }
                    view.onAdsLoaded(ads);
                } catch (JSONException e) {
                    // As above, a parse error ends in showAdsError.
                    e.printStackTrace();
                    view.showAdsError();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                view.showAdsError();
            }
        });
    }

    /**
     * Call order seen by an implementer: showAdsProgress, then zero or more onAdLoaded calls, then
     * either onAdsLoaded or showAdsError.
     */
    public interface AdsView {
        void showAdsProgress();
        void onAdLoaded(Ads ad);
        void onAdsLoaded(List<Ads> ads);
        void showAdsError();
    }

}
