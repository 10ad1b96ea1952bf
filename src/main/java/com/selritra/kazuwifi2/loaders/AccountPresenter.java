/*
 * Sends password-reset and password-change requests through the API client and reports the outcome
 * to AccountView. Each public method first shows progress on the view, and then the asynchronous
 * callback calls either a success method or an error method. The Context both builds the API and
 * supplies error strings. Reset failures produce a title and a message taken from the server
 * response, while change failures give only showChangeError.
 */
package com.selritra.kazuwifi2.loaders;

import android.content.Context;

import com.selritra.kazuwifi2.Model.Api.ApiClient;
import com.selritra.kazuwifi2.Model.Objects.User;
import com.selritra.kazuwifi2.R;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AccountPresenter {

    private AccountView view;
    private ApiClient apiClient;
    private Context context;

    public AccountPresenter(AccountView view, Context context) {
        this.view = view;
        apiClient = new ApiClient();
        this.context = context;
    }

    public void requestPasswordReset(User user) {
        view.showResetProgress();
        // The callback is raw, so the body arrives as an Object, and the cast in success assumes
        // that the API delivers it as a String.
        apiClient.getApi(context).forgotPassword(user, new Callback() {
            @Override
            public void success(Object result, Response response) {
                handleSuccess((String)result, response);
            }

            public void handleSuccess(String result, Response response) {
                view.onResetSuccess();
            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    String errorMessage = "";
                    String errorTitle = "";
                    // A 500 status, or no response at all, gets fixed server error text. Any other
                    // failure status is expected to carry a JSON body with an "email" field.
                    if (error.getResponse() == null || error.getResponse().getStatus() == 500) {
                        errorMessage = context.getResources().getString(R.string.server_error_body);
                        errorTitle = context.getResources().getString(R.string.server_error_title);
                    } else {
                        // The error body is read as a JSON object, and a body that is not JSON
                        // lands in the JSONException handler below.
                        JSONObject jsonResponse = new JSONObject(error.getBody().toString());
                        // The "email" value is taken as text, and then opening and closing
                        // brackets and double quotes are removed; for example, the value ["Enter a
                        // valid email."] becomes Enter a valid email.
                        errorMessage = jsonResponse.getString("email").replaceAll("[\\p{Ps}\\p{Pe}]", "").replace("\"", "");
                        errorTitle = context.getResources().getString(R.string.error);
                    }
                    view.showAccountError(errorTitle, errorMessage);
                } catch (JSONException j) {
                    j.printStackTrace();
                    String errorTitle = context.getResources().getString(R.string.error);
                    view.showAccountError(errorTitle, j.getMessage());
                }
            }
        });
    }

    public void changePassword(String token, User user) {
        view.showChangeProgress();
        // The token is passed on as given, and the failure path ignores the error body.
        apiClient.getApi(context).changePassword(token, user, new Callback() {
            @Override
            public void success(Object result, Response response) {
                handleSuccess((String)result, response);
            }

            public void handleSuccess(String result, Response response) {
                view.onChangeSuccess();
            }

            @Override
            public void failure(RetrofitError error) {
                view.showChangeError();
            }
        });
    }

    public interface AccountView {
        void showAccountError(String errorTitle, String errorMessage);
        void showResetProgress();
        void onResetSuccess();
        void showChangeProgress();
        void onChangeSuccess();
        void showChangeError();
    }

}
