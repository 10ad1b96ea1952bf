/*
 * Attaches LaunchActivity's three login entry views. bind finds each id in the source, casts it to
 * the field's type (a Button, the Facebook SDK LoginButton and a TextView) and stores it. unbind
 * nulls the same three fields.
 */
package com.selritra.kazuwifi2.Activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.login.widget.LoginButton;
import com.selritra.kazuwifi2.R;

public class LaunchActivity$$ViewBinder<T extends com.selritra.kazuwifi2.Activities.LaunchActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.signup_button, "field 'mSignupButton'");
        target.mSignupButton = finder.<Button>castView(view, R.id.signup_button, "field 'mSignupButton'");
        view = finder.findRequiredView(source, R.id.facebook_login_button, "field 'mFacebookLoginButton'");
        // The view in the layout under this id must really be a LoginButton; otherwise castView
        // fails during bind.
        target.mFacebookLoginButton = finder.<LoginButton>castView(view, R.id.facebook_login_button, "field 'mFacebookLoginButton'");
        view = finder.findRequiredView(source, R.id.sign_in_text, "field 'mSignInText'");
        target.mSignInText = finder.<TextView>castView(view, R.id.sign_in_text, "field 'mSignInText'");
    }

    @Override
    public void unbind(T target) {
        target.mSignupButton = null;
        target.mFacebookLoginButton = null;
        target.mSignInText = null;
    }
}
