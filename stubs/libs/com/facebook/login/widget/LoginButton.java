// Stand-in for the Facebook SDK's LoginButton: a Button that on click signs in the device's account,
// given by the system properties facebook.account.id, .first_name and .last_name: it sets the
// current AccessToken and Profile, then reports onSuccess to the registered callback; with no
// account id it reports onCancel.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(v -> logIn());
    }

    // The device's account grants what is asked.
    public void setReadPermissions(String... permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    private void logIn() {
        String id = System.getProperty("facebook.account.id");
        if (callback == null) {
            return;
        }
        if (id == null || id.isEmpty()) {
            callback.onCancel();
            return;
        }
        String firstName = System.getProperty("facebook.account.first_name", "");
        String lastName = System.getProperty("facebook.account.last_name", "");
        AccessToken token = new AccessToken(id);
        AccessToken.setCurrentAccessToken(token);
        Profile.setCurrentProfile(new Profile(firstName, lastName));
        callback.onSuccess(new LoginResult(token));
    }
}
