/*
 * Wires the two views ForgotPasswordActivity needs into its package-private fields. bind looks up
 * each layout id in the given source, casts the view to the field's type and assigns it. unbind
 * clears the same two fields so the activity stops holding its views. The quoted field names only
 * label the error raised when a view is missing or has the wrong type.
 */
package com.selritra.kazuwifi2.Activities;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.selritra.kazuwifi2.R;

public class ForgotPasswordActivity$$ViewBinder<T extends ForgotPasswordActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.input_email_forgot_password, "field 'mInputEmailForgotPassword'");
        target.mInputEmailForgotPassword = finder.<EditText>castView(view, R.id.input_email_forgot_password, "field 'mInputEmailForgotPassword'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'mSubmitButton'");
        target.mSubmitButton = finder.<AppCompatButton>castView(view, R.id.btn_submit, "field 'mSubmitButton'");
    }

    @Override
    public void unbind(T target) {
        target.mInputEmailForgotPassword = null;
        target.mSubmitButton = null;
    }
}
