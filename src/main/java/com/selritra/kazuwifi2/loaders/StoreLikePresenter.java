/*
 * Loads, adds and removes a user's store likes on the server and reports each through a
 * StoreLikeView. Each of the three calls first tells the view it has started, then calls the
 * matching done or error method when the request ends. Loading turns the answer's results into a
 * list of store ids. Adding sends a whole Stores object, while removing needs only the store's id.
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

public class StoreLikePresenter {

    private ApiClient api;

    /**
     * Each answer of loadStoreLikes starts a new list, and that instance goes to the listener.
     */
    private List<Integer> likedStoreIds = new ArrayList<Integer>();

    private StoreLikeView listener;

    private Context context;

    public StoreLikePresenter(StoreLikeView listener, Context context) {
        this.listener = listener;
        this.api = new ApiClient();
        this.context = context;
    }

    public void loadStoreLikes(String token, int userID) {
        listener.onLoadingLikes();
        api.getApi(context).getStoreLikes(token, userID,  new Callback() {
            @Override
            public void success(Object o, Response response) {
                handleResponse((String) o, response);
            }

            public void handleResponse(String result, Response response) {
                // The list is replaced before parsing, so an answer never adds to an earlier list
                // that the listener may still hold.
                likedStoreIds = new ArrayList<Integer>();
                try {
                    JSONObject jsonResponse = new JSONObject(result);
                    // The body must hold a "results" array of objects, each with an integer "id".
                    // For example, results [{"id":3},{"id":7}] gives the list [3, 7].
                    JSONArray jsonarray = jsonResponse.getJSONArray("results");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jb = jsonarray.getJSONObject(i);
                        likedStoreIds.add(jb.getInt("id"));
                    }
                    // The list is handed over only once every entry has parsed.
                    listener.onStoreLikesLoaded(likedStoreIds);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                listener.onLikesLoadError();
            }
        });
    }

    /**
     * userId and the store passed in form the like, and the answer's body is not read.
     */
    public void addStoreLike(String token, int userId, Stores store) {
        listener.onAddingLike();
        api.getApi(context).postStoreLikes(token, userId, store, new Callback() {
            @Override
            public void success(Object o, Response response) {
                handleResponse((String) o, response);
            }

            public void handleResponse(String result, Response response) {
                listener.onLikeAdded();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                listener.onAddLikeError();
            }
        });
    }


    /**
     * Only the store's id is needed to remove a like.
     */
    public void removeStoreLike(String token, int userId, int storeId) {
        listener.onRemovingLike();
        api.getApi(context).deleteStoreLikes(token, userId, storeId, new Callback() {
            @Override
            public void success(Object o, Response response) {
                handleResponse((String) o, response);
            }

            public void handleResponse(String result, Response response) {
                listener.onLikeRemoved();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Errors carry no detail. The view learns which of the three operations failed
                // only from which method is called.
                listener.onRemoveLikeError();
            }
        });
    }


    /**
     * The methods come in threes, one set per operation: starting, done and error.
     */
    public interface StoreLikeView {


        public void onStoreLikesLoaded(List<Integer> likedStoresIds);

        public void onLoadingLikes();

        public void onLikesLoadError();


        public void onAddingLike();

        public void onLikeAdded();

        public void onAddLikeError();


        public void onRemovingLike();

        public void onLikeRemoved();

        public void onRemoveLikeError();
    }
}
