/*
 * Lets a user ask for a password reset by email. A tap on submit checks connectivity first, then
 * validates the typed address, and only a valid one is wrapped in a User and handed to the
 * AccountPresenter made in onCreate. The presenter answers through the AccountView callbacks.
 * showResetProgress opens a blocking dialog that onResetSuccess or showAccountError later
 * dismisses, so the progressDialog field is state shared between the start of a request and its
 * outcome. Both outcome callbacks post their UI work with runOnUiThread, so they can be called
 * from any thread.
 */
package com.selritra.kazuwifi2.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selritra.kazuwifi2.Model.Objects.User;
import com.selritra.kazuwifi2.Model.util.AppUtils;
import com.selritra.kazuwifi2.Model.util.NetworkUtils;
import com.selritra.kazuwifi2.R;
import com.selritra.kazuwifi2.loaders.AccountPresenter;

public class ForgotPasswordActivity extends AppCompatActivity implements AccountPresenter.AccountView {

  @Bind(R.id.input_email_forgot_password)
    EditText mInputEmailForgotPassword;

    @Bind(R.id.btn_submit)
    AppCompatButton mSubmitButton;

    private AccountPresenter presenter;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupFullscreen(this, com.selritra.kazuwifi2.R.layout.activity_forgot_password);
        // Binding runs after the layout is handed to setupFullscreen; the listener set below needs
        // mSubmitButton, which is null until bind fills it.
        ButterKnife.bind(this);
        // The activity is both the context and the view the presenter reports back to.
        presenter = new AccountPresenter(this, this);
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected(ForgotPasswordActivity.this)) {
                    submitPasswordReset();
                } else {
                    showNoInternetDialog();
                }
            }
        });
    }

    public boolean validateEmail() {
        boolean valid = true;
        String email = mInputEmailForgotPassword.getText().toString();
        String errorText = getString(R.string.non_valid_email);
        // Empty input is rejected first. An address such as a@b also fails, because the platform
        // pattern needs a dot in the domain. Either case puts the error text on the field, and a
        // passing address clears any earlier error.
        if (email.isEmpty() || !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            valid = false;
            mInputEmailForgotPassword.setError(errorText);
        } else {
            mInputEmailForgotPassword.setError(null);
        }
        return valid;
    }

    public void submitPasswordReset() {
        // When validation fails nothing is sent, and the error on the field is the only feedback.
        if (validateEmail()) {
            String email = mInputEmailForgotPassword.getText().toString();
            User user = new User(email);
            presenter.requestPasswordReset(user);
        }
    }

    @Override
    public void showResetProgress() {
        // Kept in a field so the success and error callbacks can dismiss it; it is not cancelable,
        // so the screen stays blocked until one of them runs.
        progressDialog = ProgressDialog.show(this, getString(R.string.app_name), getString(R.string.loading));
        progressDialog.setCancelable(false);
    }

    @Override
    public void showChangeProgress() {

    }

    @Override
    public void onResetSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                android.widget.Toast.makeText(ForgotPasswordActivity.this, com.selritra.kazuwifi2.R.string.forgot_password_success, Toast.LENGTH_LONG).show();
                Intent goToLogin = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK starts login as the root of a fresh task,
                // dropping this screen, so Back does not return here.
                goToLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                goToLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                goToLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(goToLogin);
                // Zero for both animations makes the switch to login happen with no transition.
                overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    public void onChangeSuccess() {

    }

    @Override
    public void showAccountError(final String title, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                // The title and message come as given by the presenter.
                new MaterialDialog.Builder(ForgotPasswordActivity.this)
                        .title(title)
                        .content(message)
                        .positiveText(com.selritra.kazuwifi2.R.string.dismiss)
                        .show();
            }
        });
    }

    @Override
    public void showChangeError() {

    }

    /**
     * Shown instead of validating when offline; no request is made.
     */
    private void showNoInternetDialog() {
        new MaterialDialog.Builder(this)
                .title(com.selritra.kazuwifi2.R.string.no_internet)
                .content(com.selritra.kazuwifi2.R.string.please_connect_to_internet)
                .positiveText(com.selritra.kazuwifi2.R.string.ok)
                .show();
    }
}
