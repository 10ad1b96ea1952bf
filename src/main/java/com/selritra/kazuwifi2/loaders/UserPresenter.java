/*
 * Fetches and updates the signed-in user's profile on the server and reports to a UserView. Both
 * calls share onError, so the view cannot tell from it which request failed. Neither call has a
 * starting callback.
 */
package com.selritra.kazuwifi2.loaders;

import android.content.Context;

import com.selritra.kazuwifi2.Model.Api.ApiClient;
import com.selritra.kazuwifi2.Model.Objects.User;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserPresenter {


    private ApiClient api;

    private UserView listener;

    private Context context;

    public UserPresenter(UserView listener, Context context) {
        this.listener = listener;
        this.api = new ApiClient();
        this.context = context;
    }

    /**
     * password is final so the callback can put it on the loaded user. It is not sent in this
     * request.
     */
    public void loadCurrentUser(String token, int id,final String password) {

        api.getApi(context).getCurrentUser(token, id, new Callback() {
            @Override
            public void success(Object o, Response response) {
                handleResponse((String) o, response);
            }

            public void handleResponse(String result, Response response) {
                User user = new User();
                JSONObject jsonResponse = null;
                try {
                    jsonResponse = new JSONObject(result);
                    user.setId(jsonResponse.getInt("id"));
                    user.setEmail(jsonResponse.getString("email"));
                    // The email also serves as the username.
                    user.setUsername(jsonResponse.getString("email"));
                    user.setFirst_name(jsonResponse.getString("first_name"));
                    user.setLast_name(jsonResponse.getString("last_name"));
                    user.setPhoto(jsonResponse.getString("photo"));
                    // The password is not read from the answer; the caller's value is set on the
                    // user instead.
                    user.setPassword(password);
                    listener.onUserLoaded(user);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing key or a malformed body reports the same onError as a failed
                    // request.
                    listener.onError();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                listener.onError();
            }
        });
    }

    public void updateUser(String token, int id, User user) {

        // The whole user object is the request body, and the answer's body is ignored.
        api.getApi(context).updateUser(token, id, user, new Callback() {
            @Override
            public void success(Object o, Response response) {
                handleResponse((String) o, response);
            }

            public void handleResponse(String result, Response response) {
                    // Success is reported without checking what the server sent back.
                    listener.onUpdateSuccess();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                listener.onError();
            }
        });
    }


    public interface UserView {

        public void onUserLoaded(User user);

        public void onUpdateSuccess();


        public void onError();
    }
}
