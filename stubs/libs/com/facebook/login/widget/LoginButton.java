// Stand-in for the Facebook SDK's LoginButton: a Button that on click signs in the device's account,
// given by the system properties facebook.account.id, .first_name and .last_name: it sets the
// current AccessToken and Profile, then reports onSuccess to the registered callback; with no
// account id it reports onCancel.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

public class LoginButton extends Button {
    private List<String> permissions = Collections.emptyList();
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(v -> logIn());
    }

    public void setReadPermissions(String... permissions) {
        this.permissions = Arrays.asList(permissions);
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
        AccessToken token = new AccessToken(UUID.randomUUID().toString(), getContext().getPackageName(), id,
                permissions, Collections.<String>emptyList(), AccessTokenSource.WEB_VIEW, null, null);
        AccessToken.setCurrentAccessToken(token);
        Profile.setCurrentProfile(new Profile(id, firstName, null, lastName, (firstName + " " + lastName).trim(), null));
        callback.onSuccess(new LoginResult(token, new HashSet<>(permissions), new HashSet<String>()));
    }
}
