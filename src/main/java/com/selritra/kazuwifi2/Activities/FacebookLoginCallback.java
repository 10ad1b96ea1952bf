/*
 * Handles the result of a Facebook login for LaunchActivity. On success it puts a fresh User in
 * the activity's pendingUser and shows a progress dialog. It takes the name from the current
 * profile or, when none is loaded yet, from a FacebookProfileTracker once a profile arrives. It
 * then sends an asynchronous Graph request for the logged-in account, and FacebookMeCallback fills
 * in the rest of pendingUser and calls the activity's login. Cancel and error do nothing, so the
 * activity stays as it was.
 */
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

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final LaunchActivity activity;
    /**
     * Null until onSuccess finds no current profile; the tracker reads this field to stop itself.
     */
    ProfileTracker profileTracker;

    FacebookLoginCallback(LaunchActivity launchActivity) {
        this.activity = launchActivity;
    }

    @Override
    public void onSuccess( LoginResult loginResult) {
        this.activity.pendingUser = new User();
        this.activity.progressDialog = new ProgressDialog( this.activity, R.style.AppTheme_Dark_Dialog);
        this.activity.progressDialog.setIndeterminate(true);
        this.activity.progressDialog.setMessage(this.activity.getString(R.string.authenticating));
        this.activity.progressDialog.show();
        if (Profile.getCurrentProfile() == null) {
            this.profileTracker = new FacebookProfileTracker(this);
            this.profileTracker.startTracking();
        } else {
            Profile profile = Profile.getCurrentProfile();
            this.activity.pendingUser.setFirst_name(profile.getFirstName());
            this.activity.pendingUser.setLast_name(profile.getLastName());
        }
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new FacebookMeCallback(this, loginResult.getAccessToken().getUserId()));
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
