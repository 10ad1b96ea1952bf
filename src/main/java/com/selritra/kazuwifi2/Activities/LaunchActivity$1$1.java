package com.selritra.kazuwifi2.Activities;

import com.facebook.Profile;
import com.facebook.ProfileTracker;

class LaunchActivity$1$1 extends ProfileTracker {
    final LaunchActivity$1 this$0;

    LaunchActivity$1$1(LaunchActivity$1 launchActivity$1) {
        super();
        this.this$0 = launchActivity$1;
    }

    @Override
    protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
        this.this$0.this$0.pendingUser.setFirst_name(currentProfile.getFirstName());
        this.this$0.this$0.pendingUser.setLast_name(currentProfile.getLastName());
        this.this$0.profileTracker.stopTracking();
    }
}
