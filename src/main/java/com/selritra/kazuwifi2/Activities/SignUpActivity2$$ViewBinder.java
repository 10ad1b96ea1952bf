/*
 * Binds the views of SignUpActivity2 to its fields and clears them again. bind looks up each of
 * the six views by id in the source and casts it to the field's type. It fails if a view is
 * missing or has the wrong type, naming the field in the message. unbind sets the same six fields
 * back to null, so the activity keeps no view references after unbinding.
 */
package com.selritra.kazuwifi2.Activities;

import butterknife.ButterKnife;

import com.selritra.kazuwifi2.R;

public class SignUpActivity2$$ViewBinder<T extends SignUpActivity2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mInputFirstName = finder.castView(finder.findRequiredView(source, R.id.input_first_name, "field 'mInputFirstName'"), R.id.input_first_name, "field 'mInputFirstName'");
    target.mInputLastName = finder.castView(finder.findRequiredView(source, R.id.input_last_name, "field 'mInputLastName'"), R.id.input_last_name, "field 'mInputLastName'");
    target.mGenderButton = finder.castView(finder.findRequiredView(source, R.id.btn_gender, "field 'mGenderButton'"), R.id.btn_gender, "field 'mGenderButton'");
    target.mBirthdayButton = finder.castView(finder.findRequiredView(source, R.id.btn_birthday, "field 'mBirthdayButton'"), R.id.btn_birthday, "field 'mBirthdayButton'");
    target.mSignUpButton = finder.castView(finder.findRequiredView(source, R.id.btn_signup, "field 'mSignUpButton'"), R.id.btn_signup, "field 'mSignUpButton'");
    target.mOptionalTextView = finder.castView(finder.findRequiredView(source, R.id.optional_textview, "field 'mOptionalTextView'"), R.id.optional_textview, "field 'mOptionalTextView'");
  }

  @Override
  public void unbind(T target) {
    target.mInputFirstName = null;
    target.mInputLastName = null;
    target.mGenderButton = null;
    target.mBirthdayButton = null;
    target.mSignUpButton = null;
    target.mOptionalTextView = null;
  }
}
