/*
 * Binds LoginActivity's five widget fields to views found by id in the given source, and clears
 * them on unbind. Each lookup is required, so a layout missing one of these ids makes bind throw
 * with a message naming the field. Each found view is cast to its field's type. unbind sets every
 * field back to null so the activity no longer holds the views.
 */
package com.selritra.kazuwifi2.Activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selritra.kazuwifi2.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The last argument is only the description used in that error message, not a lookup key.
        view = finder.findRequiredView(source, R.id.input_email, "field 'mInputEmail'");
        target.mInputEmail = finder.<EditText>castView(view, R.id.input_email, "field 'mInputEmail'");
        view = finder.findRequiredView(source, R.id.input_password, "field 'mInputPassword'");
        target.mInputPassword = finder.<EditText>castView(view, R.id.input_password, "field 'mInputPassword'");
        view = finder.findRequiredView(source, R.id.btn_login, "field 'mLoginButton'");
        target.mLoginButton = finder.<Button>castView(view, R.id.btn_login, "field 'mLoginButton'");
        view = finder.findRequiredView(source, R.id.forgot_password_text, "field 'mForgotPasswordText'");
        target.mForgotPasswordText = finder.<TextView>castView(view, R.id.forgot_password_text, "field 'mForgotPasswordText'");
        view = finder.findRequiredView(source, R.id.sign_up_text, "field 'mSignUpText'");
        target.mSignUpText = finder.<TextView>castView(view, R.id.sign_up_text, "field 'mSignUpText'");
    }

    @Override
    public void unbind(T target) {
        target.mInputEmail = null;
        target.mInputPassword = null;
        target.mLoginButton = null;
        target.mForgotPasswordText = null;
        target.mSignUpText = null;
    }
}
