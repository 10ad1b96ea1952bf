/*
 * Talks to the category endpoints through the API client and reports to CategoriesView. It can
 * save a user's category selection, load the ids of a user's categories, or load the full list of
 * categories with ids and titles. Each method first calls its own progress method on the view.
 * Every failure, whether from the network or from parsing, ends in the single showCategoriesError,
 * so the view cannot tell which request failed.
 */
package com.selritra.kazuwifi2.loaders;

import android.content.Context;

import com.selritra.kazuwifi2.Model.Api.ApiClient;
import com.selritra.kazuwifi2.Model.Objects.Categories;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CategoriesPresenter {

    private CategoriesView view;
    private ApiClient apiClient;
    private Context context;

    public CategoriesPresenter(CategoriesView view, Context context) {
        this.view = view;
        apiClient = new ApiClient();
        this.context = context;
    }

    public void saveCategories(String token, int userId, Categories categories) {
        view.showSaveCategoriesProgress();
        // The token, user id and Categories object are passed through as given, and the body of a
        // successful response is not read.
        apiClient.getApi(context).setCategories(token, userId, categories, new Callback() {
            @Override
            public void success(Object result, Response response) {
                handleSuccess((String)result, response);
            }

            public void handleSuccess(String result, Response response) {
                view.onSaveCategoriesSuccess();
            }

            @Override
            public void failure(RetrofitError error) {
                view.showCategoriesError();
            }
        });
    }

    /**
     * userId is final so that the anonymous callback can pass the same id back in
     * onUserCategoriesLoaded.
     */
    public void loadUserCategories(String token, final int userId) {
        view.showUserCategoriesProgress();
        apiClient.getApi(context).getUserCategories(token, userId, new Callback() {
            @Override
            public void success(Object result, Response response) {
                handleSuccess((String)result, response);
            }

            public void handleSuccess(String result, Response response) {
                try {
                    JSONObject jsonResponse = new JSONObject(result);
                    // This answer is a JSON object with a "results" array of category objects.
                    JSONArray categoryArray = jsonResponse.getJSONArray("results");
                    // The array is sized to the result count, so position i holds the id of the
                    // i-th result; an empty "results" array gives an empty array.
                    Integer[] categoryId = new Integer[categoryArray.length()];
                    for (int i=0; categoryArray.length() > i; i++) {
                        JSONObject jsonObject = categoryArray.getJSONObject(i);
                        // One entry without an integer "id" aborts the whole load with
                        // showCategoriesError, and no partial array is delivered.
                        categoryId[i] = jsonObject.getInt("id");
                    }
                    view.onUserCategoriesLoaded(userId, categoryId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.showCategoriesError();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                view.showCategoriesError();
            }
        });
    }

    public void loadCategories(String token) {
        view.showCategoriesProgress();
        apiClient.getApi(context).getCategories(token, new Callback() {
            @Override
            public void success(Object result, Response response) {
                handleSuccess((String)result, response);
            }

            public void handleSuccess(String result, Response response) {
                List<Integer> categoryIds = new ArrayList<>();
                List<String> categoryTitles = new ArrayList<>();
                try {
                    // Unlike the user categories answer, this body is a bare JSON array.
                    JSONArray categoriesArray = new JSONArray(result);
                    for (int i = 0; categoriesArray.length() > i; i++) {
                        JSONObject jsonObject = categoriesArray.getJSONObject(i);
                        categoryIds.add(jsonObject.getInt("id"));
                        // The ids and titles are added in step, so index i of both lists describes
                        // the same category; a missing "title" fails the whole load.
                        categoryTitles.add(jsonObject.getString("title"));
                    }
                    view.onCategoriesLoaded(categoryIds, categoryTitles);
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.showCategoriesError();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                view.showCategoriesError();
            }
        });
    }

    /**
     * The progress methods are distinct, so a view can tell which request is running even though
     * they share one error method.
     */
    public interface CategoriesView {
        void onCategoriesLoaded(List<Integer> categoryIds, List<String> categoryTitles);
        void onUserCategoriesLoaded(int userId, Integer[] categoryIds);
        void showCategoriesProgress();
        void showUserCategoriesProgress();
        void showSaveCategoriesProgress();
        void onSaveCategoriesSuccess();
        void showCategoriesError();
    }

}
