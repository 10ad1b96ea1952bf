/*
 * Fetches the store list in one request and turns each JSON entry into a Stores object for a
 * StoreView. loadStores calls onLoadingStores first. It then calls onStoreLoaded for each entry as
 * soon as that entry is parsed, and onStoresLoaded with the full list after the whole array. A
 * parse error or a failed request calls onStoresError instead of delivering the final list.
 */
package com.selritra.kazuwifi2.loaders;

import android.content.Context;

import com.selritra.kazuwifi2.Model.Api.ApiClient;
import com.selritra.kazuwifi2.Model.Objects.Stores;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class StorePresenter {

    private ApiClient api;

    private List<Stores> stores = new ArrayList<Stores>();

    private StoreView listener;

    private Context context;

    private int storeCount;

    /**
     * Sent with every request as the page size, asking for 1000 stores in one answer. loadStores
     * makes no further page requests.
     */
    private int pageSize = 1000;

    public StorePresenter(StoreView listener, Context context) {
        this.listener = listener;
        this.api = new ApiClient();
        this.context = context;
    }

    public void loadStores(String token) {
        listener.onLoadingStores();
        api.getApi(context).getStores(token, pageSize,  new Callback() {
            @Override
            public void success(Object o, Response response) {
                handleResponse((String) o, response);
            }

            public void handleResponse(String result, Response response) {
                // A fresh list per answer, filled in the same order as the results array.
                stores = new ArrayList<Stores>();
                try {
                    JSONObject jsonResponse = new JSONObject(result);
                    // The answer must hold an integer "count" and a "results" array, or parsing
                    // fails before any store is reported.
                    storeCount = jsonResponse.getInt("count");
                    JSONArray jsonarray = jsonResponse.getJSONArray("results");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jb = jsonarray.getJSONObject(i);
                        // Each entry needs a "geom" object with lat and lon, a "category" object
                        // with a title, and a "store_hours" array. If one is missing, the code
                        // throws and ends the whole load.
                        JSONObject geom = jb.getJSONObject("geom");
                        JSONObject category = jb.getJSONObject("category");
                        JSONArray hourArray = jb.getJSONArray("store_hours");

                        Stores store = new Stores();
                        // Every getX below throws when its key is absent, so one incomplete store
                        // stops the loop.
                        store.setId(jb.getInt("id"));
                        store.setPhone(jb.getString("phone"));
                        store.setPhone_ext(jb.getString("phone_ext"));
                        store.setPhone_additional(jb.getString("phone_additional"));
                        store.setEmail(jb.getString("email"));
                        store.setCreated(jb.getString("created"));
                        store.setUpdated(jb.getString("updated"));
                        store.setState(jb.getString("state"));
                        store.setZip_field(jb.getString("zip_field"));
                        store.setCity(jb.getString("city"));
                        store.setAddress(jb.getString("address"));
                        store.setAddress_extra(jb.getString("address_extra"));
                        store.setIs_active(jb.getBoolean("is_active"));
                        store.setTitle(jb.getString("title"));
                        store.setSlug(jb.getString("slug"));
                        store.setAccount(jb.getInt("account"));
                        store.setMin_rssi(jb.getInt("min_rssi"));
                        store.setLat(geom.getDouble("lat"));
                        store.setLon(geom.getDouble("lon"));
                        store.setLogo(jb.getString("logo"));
                        store.setImage(jb.getString("image"));
                        store.setDescription(jb.getString("description"));
                        store.setTimezone(jb.getString("timezone"));
                        store.setFacebook(jb.getString("facebook"));
                        store.setInstagram(jb.getString("instagram"));
                        store.setInstagram_access_token(jb.getString("instagram_access_token"));
                        store.setTwitter(jb.getString("twitter"));
                        store.setSite(jb.getString("site"));
                        store.setIs_free(jb.getBoolean("is_free"));
                        store.setOffer(jb.getString("offer"));
                        store.setWifi_speed(jb.getString("wifi_speed"));
                        // Only the category's title is kept, not the whole object.
                        store.setCategory(category.getString("title"));

                        ArrayList<JSONObject> jsonValues = new ArrayList<JSONObject>();
                        // An hours entry that is not a JSON object is printed and skipped, so
                        // fewer hours may be kept than the array holds. The rest stay in order.
                        for (int a = 0; a < hourArray.length(); a++) {
                            try {
                                jsonValues.add(hourArray.getJSONObject(a));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        store.setStore_hours(jsonValues);

                        // The view sees each store as soon as it is built, before the list is
                        // complete.
                        listener.onStoreLoaded(store);

                        stores.add(store);
                    }
                    // Each answer starts a new list, so a second loadStores hands on only its own
                    // stores.
                    listener.onStoresLoaded(stores);
                } catch (JSONException e) {
                    // Stores already passed to onStoreLoaded before the error stay with the view;
                    // only onStoresLoaded is skipped.
                    listener.onStoresError();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                listener.onStoresError();
            }
        });
    }


    /**
     * A successful load calls onStoreLoaded once per store and then onStoresLoaded once.
     */
    public interface StoreView {

        public void onStoreLoaded(Stores store);

        public void onStoresLoaded(List<Stores> stores);

        public void onLoadingStores();

        public void onStoresError();
    }
}
