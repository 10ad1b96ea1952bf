/*
 * Copies the first and last name into the activity's pending user when a Facebook profile becomes
 * current, then stops the tracker stored in the login callback. That stored tracker is this same
 * instance, so only the first change is copied.
 */
package com.selritra.kazuwifi2.Activities;

import com.facebook.Profile;
import com.facebook.ProfileTracker;

class FacebookProfileTracker extends ProfileTracker {
    final FacebookLoginCallback loginCallback;

    FacebookProfileTracker(FacebookLoginCallback loginCallback) {
        super();
        this.loginCallback = loginCallback;
    }

    @Override
    protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
        this.loginCallback.activity.pendingUser.setFirst_name(currentProfile.getFirstName());
        this.loginCallback.activity.pendingUser.setLast_name(currentProfile.getLastName());
        this.loginCallback.profileTracker.stopTracking();
    }
}
