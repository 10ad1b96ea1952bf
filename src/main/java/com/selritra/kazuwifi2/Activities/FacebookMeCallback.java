package com.selritra.kazuwifi2.Activities;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

class FacebookMeCallback implements GraphRequest.GraphJSONObjectCallback {
    final FacebookLoginCallback loginCallback;
    final String userId;

    FacebookMeCallback( FacebookLoginCallback loginCallback,  String userId) {
        this.loginCallback = loginCallback;
        this.userId = userId;


    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        String facebookEmail;
        try {
            facebookEmail = object.getString("email");
            if (facebookEmail.isEmpty()) {
                facebookEmail = this.userId + "@facebook.com";
            }
        } catch (JSONException e) {
            // A reply without an email key makes getString throw, and the catch builds the same
            // placeholder.
            e.printStackTrace();
            facebookEmail = this.userId + "@facebook.com";
        }
        this.loginCallback.activity.facebookId = this.userId;
        this.loginCallback.activity.pendingUser.setUsername(facebookEmail);
        this.loginCallback.activity.pendingUser.setEmail(facebookEmail);
        this.loginCallback.activity.pendingUser.setPassword(this.loginCallback.activity.facebookId);
        this.loginCallback.activity.pendingUser.setFacebook_id(this.userId);
        this.loginCallback.activity.loginUser(this.loginCallback.activity.pendingUser);
    }
}
