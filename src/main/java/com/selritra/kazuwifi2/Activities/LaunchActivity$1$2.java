package com.selritra.kazuwifi2.Activities;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

class LaunchActivity$1$2 implements GraphRequest.GraphJSONObjectCallback {
    final LaunchActivity$1 this$0;
    final String val$userId;

    LaunchActivity$1$2( LaunchActivity$1 launchActivity$1,  String str) {
        this.this$0 = launchActivity$1;
        this.val$userId = str;


    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        String facebookEmail;
        try {
            facebookEmail = object.getString("email");
            if (facebookEmail.isEmpty()) {
                facebookEmail = this.val$userId + "@facebook.com";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            facebookEmail = this.val$userId + "@facebook.com";
        }
        this.this$0.this$0.facebookId = this.val$userId;
        this.this$0.this$0.pendingUser.setUsername(facebookEmail);
        this.this$0.this$0.pendingUser.setEmail(facebookEmail);
        this.this$0.this$0.pendingUser.setPassword(this.this$0.this$0.facebookId);
        this.this$0.this$0.pendingUser.setFacebook_id(this.val$userId);
        this.this$0.this$0.loginUser2(this.this$0.this$0.pendingUser);
    }
}
