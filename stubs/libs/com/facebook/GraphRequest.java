// Stand-in for the Facebook SDK's GraphRequest: the "me" request answers on the main looper with the
// token's account (system properties facebook.account.email, .first_name, .last_name): its id, name
// and email, as far as the "fields" parameter asks for them.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public final void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Makes no network call and returns nothing, unlike the SDK, whose executeAsync sends the
     * request to the Graph API and returns a GraphRequestAsyncTask.
     */
    public final void executeAsync() {
        List<String> fields = Arrays.asList(parameters.getString("fields", "id,name").split(","));
        String name = (System.getProperty("facebook.account.first_name", "") + " "
                + System.getProperty("facebook.account.last_name", "")).trim();
        JSONObject me = new JSONObject();
        try {
            me.put("id", accessToken.getUserId());
            if (fields.contains("name")) {
                me.put("name", name);
            }
            if (fields.contains("email")) {
                me.putOpt("email", System.getProperty("facebook.account.email"));
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(me, new GraphResponse()));
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
