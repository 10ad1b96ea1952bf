/*
 * Binds SignUpPasswordActivity's password field and next button by id, failing with the named
 * field if a view is missing or has the wrong type. unbind sets both fields back to null.
 */
package com.selritra.kazuwifi2.Activities;

import butterknife.ButterKnife;

import com.selritra.kazuwifi2.R;

public class SignUpPasswordActivity$$ViewBinder<T extends SignUpPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mInputPassword = finder.castView(finder.findRequiredView(source, R.id.input_password, "field 'mInputPassword'"), R.id.input_password, "field 'mInputPassword'");
    target.mNextButton = finder.castView(finder.findRequiredView(source, R.id.btn_next, "field 'mNextButton'"), R.id.btn_next, "field 'mNextButton'");
  }

  @Override
  public void unbind(T target) {
    target.mInputPassword = null;
    target.mNextButton = null;
  }
}
