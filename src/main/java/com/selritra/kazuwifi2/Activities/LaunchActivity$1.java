package com.selritra.kazuwifi2.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginResult;
import com.selritra.kazuwifi2.Model.Objects.User;
import com.selritra.kazuwifi2.R;

class LaunchActivity$1 implements FacebookCallback<LoginResult> {
    final LaunchActivity this$0;
    ProfileTracker profileTracker;

    LaunchActivity$1(LaunchActivity launchActivity) {
        this.this$0 = launchActivity;
    }

    @Override
    public void onSuccess( LoginResult loginResult) {
        this.this$0.pendingUser = new User();
        this.this$0.progressDialog = new ProgressDialog( this.this$0, R.style.AppTheme_Dark_Dialog);
        this.this$0.progressDialog.setIndeterminate(true);
        this.this$0.progressDialog.setMessage(this.this$0.getString(R.string.authenticating));
        this.this$0.progressDialog.show();
        if (Profile.getCurrentProfile() == null) {
            this.profileTracker = new LaunchActivity$1$1(this);
            this.profileTracker.startTracking();
        } else {
            Profile profile = Profile.getCurrentProfile();
            this.this$0.pendingUser.setFirst_name(profile.getFirstName());
            this.this$0.pendingUser.setLast_name(profile.getLastName());
        }
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new LaunchActivity$1$2(this, loginResult.getAccessToken().getUserId()));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,birthday");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError( FacebookException exception) {
    }
}
