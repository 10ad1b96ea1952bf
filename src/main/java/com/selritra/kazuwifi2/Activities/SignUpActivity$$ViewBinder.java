/*
 * Sets SignUpActivity's email field and next button from the layout by id on bind, and clears both
 * references on unbind.
 */
package com.selritra.kazuwifi2.Activities;

import android.view.View;

import com.selritra.kazuwifi2.R;

public class SignUpActivity$$ViewBinder<T extends com.selritra.kazuwifi2.Activities.SignUpActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing, and
    // castView casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.input_email, "field 'mInputEmail'");
    target.mInputEmail = finder.castView(view, R.id.input_email, "field 'mInputEmail'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mNextButton'");
    target.mNextButton = finder.castView(view, R.id.btn_next, "field 'mNextButton'");
  }

  @Override public void unbind(T target) {
    target.mInputEmail = null;
    target.mNextButton = null;
  }
}
