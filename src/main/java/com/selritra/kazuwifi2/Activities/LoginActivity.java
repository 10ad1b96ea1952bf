/*
 * Chains three presenters through their view callbacks: the login presenter yields a token, the
 * user presenter loads the account with it, the permission step follows, and the store presenter
 * finishes the chain. progressDialog is created in login() and dismissed only by showError or
 * goToMain, so every path out of the chain must end in one of those two. Every error callback,
 * including the hotspot portal one, goes through showError, which also re-enables the login
 * button.
 */
package com.selritra.kazuwifi2.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selritra.kazuwifi2.Model.Objects.Stores;
import com.selritra.kazuwifi2.Model.Objects.User;
import com.selritra.kazuwifi2.Model.net.LoginTask;
import com.selritra.kazuwifi2.Model.net.WifiNotifier;
import com.selritra.kazuwifi2.Model.util.AppPrefs;
import com.selritra.kazuwifi2.Model.util.AppUtils;
import com.selritra.kazuwifi2.Model.util.NetworkUtils;
import com.selritra.kazuwifi2.R;
import com.selritra.kazuwifi2.loaders.RegistrationPresenter;
import com.selritra.kazuwifi2.loaders.StorePresenter;
import com.selritra.kazuwifi2.loaders.UserPresenter;

import java.util.List;

/**
 * Email and password login. Like SignUpActivity2 after its registration it logs in, loads the user,
 * asks for location, saves the stores, logs in to the hotspot portal when on its Wi-Fi and opens
 * main. A failure shows the error and stays here.
 */
public class LoginActivity extends AppCompatActivity implements RegistrationPresenter.LoginView,
        UserPresenter.UserView,
        StorePresenter.StoreView,
        pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

    /**
     * Fine and coarse location; onPermissionsGranted loads stores only when the granted list is as
     * long as this array.
     */
    private static final String[] LOCATION_PERMISSIONS = {android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION};

    @Bind(R.id.input_email)
    EditText mInputEmail;

    @Bind(R.id.input_password)
    EditText mInputPassword;

    @Bind(R.id.btn_login)
    Button mLoginButton;

    @Bind(R.id.forgot_password_text)
    TextView mForgotPasswordText;

    @Bind(R.id.sign_up_text)
    TextView mSignUpText;

    private RegistrationPresenter loginPresenter;
    private UserPresenter userPresenter;
    private StorePresenter storePresenter;
    private ProgressDialog progressDialog;
    /**
     * The typed values, kept across the asynchronous callbacks: the password goes to the user load
     * and both go to the hotspot portal login.
     */
    private String email, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupFullscreen(this, R.layout.activity_login);
        // Must follow the layout call, because the binder looks the views up by id; the listeners
        // below depend on the bound fields.
        ButterKnife.bind(this);

        loginPresenter = new RegistrationPresenter(this, this);
        userPresenter = new UserPresenter(this, this);
        storePresenter = new StorePresenter(this, this);

        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        mForgotPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
            }
        });
        mSignUpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, SignUpActivity.class));
            }
        });
    }

    private void login() {
        // Checked before anything else, so with no network the button stays enabled and no dialog
        // appears.
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, R.string.please_connect_to_internet, Toast.LENGTH_SHORT).show();
            return;
        }
        email = mInputEmail.getText().toString();
        password = mInputPassword.getText().toString();
        // Stays disabled until showError re-enables it, so repeated taps cannot start parallel
        // logins.
        mLoginButton.setEnabled(false);
        progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the dialog leaves only through showError or goToMain.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.authenticating));
        progressDialog.show();
        loginPresenter.login(new User(email, password));
    }

    private void showError(final String message) {
        // Posts to the UI thread, so callers on any thread can use it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
                mLoginButton.setEnabled(true);
            }
        });
    }

    private void goToMain() {
        progressDialog.dismiss();
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK with NEW_TASK empties the task, so Back from main does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public void onLoginSuccess(String token, int user_id) {
        // Strips every double quote, so a token arriving as the quoted string "abc" is saved as
        // abc.
        AppPrefs.saveToken(this, token.replace("\"", ""));
        // Passes the password typed in login() along with the user id.
        userPresenter.loadCurrentUser(AppUtils.getAuthToken(this), user_id, password);
    }

    @Override
    public void onLoginFailure(int errorCode) {
        showError(getString(R.string.login_failed));
    }

    @Override
    public void onRegisterError(String errorMessage) {
        showError(errorMessage);
    }

    @Override
    public void onUserLoaded(User user) {
        AppPrefs.saveUser(user, this);
        // With both permissions already held, the grant callback is called directly with the full
        // list of two, so stores load without any dialog.
        if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, LOCATION_PERMISSIONS)) {
            onPermissionsGranted(123, java.util.Arrays.asList(LOCATION_PERMISSIONS));
        } else {
            // Otherwise EasyPermissions shows the rationale and asks; the answer returns through
            // onRequestPermissionsResult. Code 123 is not checked by either callback.
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, getString(R.string.location_permission_needed),
                    123, LOCATION_PERMISSIONS);
        }
    }

    @Override
    public void onUpdateSuccess() {
    }

    @Override
    public void onError() {
        showError(getString(R.string.login_failed));
    }

    /**
     * A partial grant also calls onPermissionsDenied, which then loads the stores once.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        AppPrefs.setLocationPermissionGranted(this);
        // Example: only coarse granted gives a list of 1, which is not 2, so nothing loads here.
        if (perms.size() == LOCATION_PERMISSIONS.length)
            storePresenter.loadStores(AppUtils.getAuthToken(this));
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        AppPrefs.setLocationPermissionDenied(this);
        // Stores load even without location, so a denial does not stop the chain.
        storePresenter.loadStores(AppUtils.getAuthToken(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets EasyPermissions sort the result into the two callbacks above.
        pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onLoadingStores() {
    }

    @Override
    public void onStoreLoaded(Stores store) {
    }

    @Override
    public void onStoresLoaded(List<Stores> stores) {
        AppPrefs.clearStores(this);
        AppPrefs.saveStores(this, stores);
        // On the hotspot Wi-Fi the typed email and password are sent to the portal; the portal
        // callback then opens main or shows the error.
        if (WifiNotifier.isConnectedToKazuWifi(this)) {
            LoginTask task = new LoginTask(email, password);
            task.setCallback(portalCallback);
            task.execute();
        } else {
            WifiNotifier.cancelNotification(this);
            goToMain();
        }
    }

    @Override
    public void onStoresError() {
        showError(getString(R.string.login_failed));
    }

    private LoginTask.LoginCallback portalCallback = new LoginTask.LoginCallback() {
        @Override
        public void onResult(boolean result) {
            // Runs for either value of result, so main opens whenever the portal call returns
            // without error.
            WifiNotifier.showNotification(LoginActivity.this, false);
            goToMain();
        }

        @Override
        public void onError(String errorMsg) {
            WifiNotifier.cancelNotification(LoginActivity.this);
            // The saved app token is also cleared, so a portal failure undoes the token saved in
            // onLoginSuccess; the user stays here to try again.
            AppPrefs.clearToken(LoginActivity.this);
            showError(errorMsg);
        }
    };
}
