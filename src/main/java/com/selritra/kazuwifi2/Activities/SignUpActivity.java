package com.selritra.kazuwifi2.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selritra.kazuwifi2.Model.Objects.User;
import com.selritra.kazuwifi2.Model.util.AppUtils;
import com.selritra.kazuwifi2.R;

/**
 * Activity to handle signing up for the app
 */
public class SignUpActivity extends AppCompatActivity {
  @Bind(R.id.input_email) EditText mInputEmail;
  @Bind(R.id.btn_next) Button mNextButton;

  /**
   * Sets up the view for the activity and sets actions for the buttons.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppUtils.setupFullscreen(this, R.layout.activity_sign_up);
    ButterKnife.bind(this);

    mNextButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        goToSignUpPassword();
      }
    });
  }

  /**
   * Opens SignUpPasswordActivity with the email stored in an Intent.
   */
  public void goToSignUpPassword() {
    // An invalid email shows a failure toast and stays on this screen. A valid one moves on with a
    // User holding only the email.
    if (!validateEmail()) {
      showSignupFailed();
    }
    else {
      String email = mInputEmail.getText().toString();
      User newUser = new User();
      newUser.setEmail(email);
      Intent signUpWithPassword = new Intent(this, SignUpPasswordActivity.class);
      // The "User" key must match the extra name SignUpPasswordActivity reads.
      signUpWithPassword.putExtra("User", newUser);
      startActivity(signUpWithPassword);
      overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
  }

  /**
   * Display signup failed message and enables next button
   */
  public void showSignupFailed() {
    Toast.makeText(getBaseContext(), "Signup failed", Toast.LENGTH_LONG).show();

    // Enables next button
    mNextButton.setEnabled(true);
  }

  /**
   * Checks if entered email is valid.
   *
   * @return <code>true</code> if email is valid; <code>false</code> otherwise.
   */
  public boolean validateEmail() {
    boolean valid = true;

    String email = mInputEmail.getText().toString();

    // Patterns.EMAIL_ADDRESS must match the whole string. On success the error is cleared so an
    // earlier message does not linger.
    if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
      mInputEmail.setError(getString(R.string.valid_email_error));
      valid = false;
    } else {
      mInputEmail.setError(null);
    }

    return valid;
  }
}
