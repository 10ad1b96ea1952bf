/*
 * Runs on the IntentService worker thread. It asks InstanceID for a token scoped to this package
 * and stores it through AppPrefs. It records the outcome as the "sentTokenToServer" flag in the
 * default shared preferences.
 */
package com.selritra.kazuwifi2.Model.Notification;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.iid.InstanceID;
import com.selritra.kazuwifi2.Model.util.AppPrefs;

import java.io.IOException;

/**
 * Gets the push token, saves it for the next login and tells LaunchActivity when done.
 */
public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            String token = InstanceID.getInstance(this).getToken(getPackageName(), "GCM", null);
            AppPrefs.savePushToken(this, token);
            sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
        } catch (IOException e) {
            // Only an IOException lands here; the token is then not saved and the flag reads
            // false.
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }
        // Broadcast after both outcomes, so receivers must check the flag to tell them apart.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
    }
}
