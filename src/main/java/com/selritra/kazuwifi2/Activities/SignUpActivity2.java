/*
 * Collects the last sign-up details (names, gender and birthday) for a User passed in the intent,
 * then drives registration through a chain of presenter callbacks. signUp sends the user to
 * RegistrationPresenter. onLoginSuccess saves the token and loads the current user, and
 * onUserLoaded saves it and asks for location permission. Either permission outcome loads stores,
 * and onStoresLoaded saves them and calls attemptSignUp. That step either logs in to the KazuWifi
 * network through LoginTask or goes straight to MainActivity. The progress dialog and the disabled
 * sign-up button set up by signUp are shared state that the finishing and failure paths close or
 * re-enable.
 */
package com.selritra.kazuwifi2.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.LruCache;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.selritra.kazuwifi2.Model.Objects.Cache;
import com.selritra.kazuwifi2.Model.Objects.Stores;
import com.selritra.kazuwifi2.Model.Objects.User;
import com.selritra.kazuwifi2.Model.net.LoginTask;
import com.selritra.kazuwifi2.Model.net.WifiNotifier;
import com.selritra.kazuwifi2.Model.util.AppPrefs;
import com.selritra.kazuwifi2.Model.util.AppUtils;
import com.selritra.kazuwifi2.R;
import com.selritra.kazuwifi2.loaders.RegistrationPresenter;
import com.selritra.kazuwifi2.loaders.StorePresenter;
import com.selritra.kazuwifi2.loaders.UserPresenter;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the view for all three presenters, each built with this activity as both context and
 * view, and takes the permission results.
 */
public class SignUpActivity2 extends AppCompatActivity implements DatePickerDialog.OnDateSetListener,
        UserPresenter.UserView,
        RegistrationPresenter.LoginView,
        StorePresenter.StoreView,
        pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

    @Bind(R.id.btn_signup)
    AppCompatButton mSignUpButton;

    @Bind(R.id.input_first_name)
    EditText mInputFirstName;

    @Bind(R.id.input_last_name)
    EditText mInputLastName;

    @Bind(R.id.btn_gender)
    AppCompatButton mGenderButton;

    @Bind(R.id.btn_birthday)
    AppCompatButton mBirthdayButton;

    @Bind(R.id.optional_textview)
    AppCompatTextView mOptionalTextView;

    private RegistrationPresenter signUpPresenter;

    private UserPresenter userPresenter;

    private StorePresenter storePresenter;

    private User user;

    /**
     * Copied from the incoming user at creation and reused twice: to load the current user after
     * registration and to authenticate with LoginTask.
     */
    private String password;

    /**
     * Holds the position picked in the gender dialog. It stays 0 until a choice is made, and
     * signUp sends only 1 or 2.
     */
    private int gender;

    /**
     * Set in onLoadingStores from the shared Cache. onStoreLoaded then puts each store's logo
     * bitmap into it, keyed by store id.
     */
    private LruCache<Integer, Bitmap> logoCache;

    private DatePickerDialog birthdayPicker;

    /**
     * Created anew on each signUp call. The callbacks that end the flow dismiss this same
     * instance, so they rely on signUp having run first.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout through AppUtils, so the ButterKnife bind on the next line must come
        // after it to find the views.
        AppUtils.setupFullscreen(this, R.layout.activity_sign_up2);
        ButterKnife.bind(this);

        setupHelpText(mOptionalTextView);

        final Calendar calendar = Calendar.getInstance();
        // Opens on today's date. Calendar.MONTH is zero-based, the same form the picker hands back
        // to onDateSet.
        birthdayPicker = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        // After recreation the dialog shown under the "datepicker" tag is looked up again and
        // given this activity as its callback, so a date picked after rotation still arrives in
        // onDateSet().
        if (savedInstanceState != null) {
            DatePickerDialog datePicker = (DatePickerDialog)getSupportFragmentManager().findFragmentByTag("datepicker");
            if (datePicker != null) {
                datePicker.setOnDateSetListener(this);
            }
        }

        Intent intent = getIntent();
        // Reads the "User" extra that SignUpPasswordActivity puts with email and password set.
        // Without it, the getPassword call throws.
        user = (User) intent.getSerializableExtra("User");
        password = user.getPassword();

        signUpPresenter = new RegistrationPresenter(this, this);
        userPresenter = new UserPresenter(this, this);
        storePresenter = new StorePresenter(this, this);

        mSignUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the field user, so the changes signUp makes land on the same object that
                // attemptSignUp later logs in with.
                signUp(user);
            }
        });

        mGenderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGenderDialog();
            }
        });

        mBirthdayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirthdayPicker();
            }
        });
    }

    public void signUp(User user) {
        // Stays disabled until goToMain or a failure path re-enables it, which blocks a second
        // registration while one is running.
        mSignUpButton.setEnabled(false);

        progressDialog = new ProgressDialog(SignUpActivity2.this,
                R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.creating_account));

        progressDialog.setCancelable(false);
        progressDialog.show();

        String firstName = mInputFirstName.getText().toString();
        String lastName = mInputLastName.getText().toString();
        // Builds a tag such as "en-US" from the default locale. An empty country gives "en-".
        user.setLang(Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());

        // Blank name fields are skipped, leaving whatever the user object already held.
        if (firstName.length() > 0) {
            user.setFirst_name(firstName);
        }
        if (lastName.length() > 0) {
            user.setLast_name(lastName);
        }

        // Position 1 is sent as "1" and position 2 as "2". Position 0, or no choice at all, is
        // sent as an empty string.
        if(gender == 1 || gender == 2) {
            user.setGender(String.valueOf(gender));
        } else {
            user.setGender("");
        }

        // When offline, the dialog is closed and the button re-enabled at once, because no
        // presenter callback will follow.
        if (isNetworkAvailable()) {
            signUpPresenter.register(user);
        } else {
            showNoInternetDialog();
            progressDialog.dismiss();
            mSignUpButton.setEnabled(true);
        }
    }

    public void goToMain() {

        // Posted to the UI thread because callers may run off it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                mSignUpButton.setEnabled(true);
                setResult(RESULT_OK, null);
                Intent intent = new Intent(SignUpActivity2.this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK starts MainActivity in a cleared task, so back
                // does not return into sign-up.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
            }
        });
    }

    /**
     * Used for registration errors. Like goToMain, it runs on the UI thread and ends the progress
     * state so the user can retry.
     */
    public void showError(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
                mSignUpButton.setEnabled(true);
            }
        });
    }


    private void showGenderDialog() {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this).title(R.string.gender_title)
                .items(R.array.gender_options)
                .itemsCallback(new com.afollestad.materialdialogs.MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(com.afollestad.materialdialogs.MaterialDialog materialDialog, View view, int which,
                                  CharSequence text) {
                        mGenderButton.setText(text);
                        // Keeps the zero-based position in R.array.gender_options. signUp acts
                        // only on positions 1 and 2.
                        gender = which;
                    }
                })
                .show();
    }

    private void showBirthdayPicker() {
        // Limits selectable years to 1920 through 2016, set again each time before showing.
        birthdayPicker.setYearRange(1920, 2016);
        birthdayPicker.setCloseOnSingleTapDay(true);
        // The "datepicker" tag is what onCreate looks up to reattach this activity as listener
        // after recreation.
        birthdayPicker.show(getSupportFragmentManager(), "datepicker");
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so picking 7 March 1990 arrives as 1990, 2, 7 and gives
        // "1990-3-7" with no zero padding. This string is what the user carries.
        String birthday = String.valueOf(year) + "-" + String.valueOf(monthOfYear+1) + "-"
                + String.valueOf(dayOfMonth);

        // The Date constructor takes years since 1900 and a zero-based month, so 1990 becomes 90
        // and the month passes unchanged. The Date only feeds the button text.
        Date date = new Date(year-1900, monthOfYear, dayOfMonth);

        // Medium style in the current configuration locale, so the button shows a localized date
        // while the user keeps the numeric string.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM,
                getResources().getConfiguration().locale);
        user.setBirth_date(birthday);
        String formattedDate = dateFormat.format(date);
        mBirthdayButton.setText(formattedDate);
    }

    /**
     * The annotation makes EasyPermissions call this method again once request 123 is fully
     * granted, and stores then load from here.
     */
    @pub.devrel.easypermissions.AfterPermissionGranted(123)
    public void requestLocationPermission() {
        String[] perms = {android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION};
        // If permission is already held, stores load at once. Otherwise the rationale is shown and
        // the result arrives in onPermissionsGranted() or onPermissionsDenied().
        if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, perms)) {
            AppPrefs.setLocationPermissionGranted(this);
            storePresenter.loadStores(AppUtils.getAuthToken(this));
        } else {
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, getString(R.string.location_permission_needed),
                    123, perms);
        }
    }
    @Override
    public void onLoginSuccess(String token, int user_id) {
        // Strips every double quote, so a token that arrives wrapped in quotes is saved without
        // them.
        AppPrefs.saveToken(this, token.replace("\"", ""));
        // Loads the registered user with the password kept from the intent. onUserLoaded continues
        // the flow.
        userPresenter.loadCurrentUser(AppUtils.getAuthToken(this), user_id, password);
    }
    @Override
    public void onLoginFailure(int error) {
    }
    @Override
    public void onRegisterError(String error) {
        showError(error);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }
    @Override
    public void onUserLoaded(User user) {
        // Saves the loaded user first, then the permission step leads on to store loading.
        AppPrefs.saveUser(user, this);
        requestLocationPermission();
    }
    @Override
    public void onUpdateSuccess() {
    }

    @Override
    public void onError() {
        // Ends the progress state so sign-up can be tried again.
        progressDialog.dismiss();
        mSignUpButton.setEnabled(true);
    }

    /**
     * Receives LoginTask's outcome from authenticate. Success shows the Wi-Fi notification and
     * opens the main screen. Failure cancels the notification, clears the saved token, closes the
     * dialog and sends the user to LoginActivity.
     */
    private LoginTask.LoginCallback requestCallback
            = new LoginTask.LoginCallback() {

        @Override
        public void onResult(boolean result) {
            WifiNotifier.showNotification(SignUpActivity2.this, false);
            goToMain();
        }

        @Override
        public void onError(String errorMsg) {
            WifiNotifier.cancelNotification(SignUpActivity2.this);
            AppPrefs.clearToken(SignUpActivity2.this);
            progressDialog.dismiss();
            Toast.makeText(SignUpActivity2.this, errorMsg, Toast.LENGTH_SHORT)
                    .show();
            goToLogin();
        }
    };
    /**
     * Last step, reached once stores are saved. On the KazuWifi network it logs in there;
     * otherwise it opens the main screen if a mobile or Wi-Fi connection is up.
     */
    private void attemptSignUp(User user) {
        if (WifiNotifier.isConnectedToKazuWifi(this)) {
            // Authenticate with the server
            authenticate(user);
        } else {
            // Not connected to the KazuWifi network: go to the main activity if online
            WifiNotifier.cancelNotification(this);
            if (isNetworkAvailable()) {
                goToMain();
            } else {
                showNoInternetDialog();
                progressDialog.dismiss();
                mSignUpButton.setEnabled(true);
            }
        }
    }

    private void authenticate(User user) {
        if(user != null) {
            // Logs in with the user's email and the password kept from the intent. A null user
            // starts no task.
            LoginTask task = new LoginTask(user.getEmail(), password);
            task.setCallback(requestCallback);
            task.execute();
        }
    }

    /**
     * Checks only mobile and Wi-Fi networks. Either one in the CONNECTED state gives true, and a
     * missing NetworkInfo counts as not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
            return true;
        }
        return false;
    }

    private void showNoInternetDialog() {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this).title(R.string.no_internet)
                .content(R.string.please_connect_to_internet)
                .positiveText(R.string.ok).show();
    }

    private void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Starts LoginActivity in a cleared task, so back does not lead into the sign-up screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }
    private void setupHelpText(AppCompatTextView v) {
        v.setClickable(true);
        v.setMovementMethod(LinkMovementMethod.getInstance());
        // Joins the two help strings and parses them as HTML. The LinkMovementMethod set above
        // makes links in that text open on tap.
        v.setText(Html.fromHtml(getString(R.string.sign_up_help) +
                getString(R.string.sign_up_help_hyperlink)));
        v.setLinkTextColor(getResources().getColor(R.color.app_blue));
    }
    @Override
    public void onLoadingStores() {
        // Must run before onStoreLoaded, which writes logos into this cache.
        logoCache = Cache.getInstance().getLru();
    }
    @Override
    public void onStoreLoaded(final Stores store) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Glide loads asynchronously, so each logo is cached under its store id only when
                // the bitmap arrives.
                Glide.with(SignUpActivity2.this)
                        .load(store.getLogo())
                        .asBitmap()
                        .fitCenter()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
                                logoCache.put(store.getId(), bitmap);
                            }
                        });
            }
        });
    }
    @Override
    public void onStoresLoaded(List<Stores> stores) {
        // Replaces any saved stores with the new list before the final sign-up step.
        AppPrefs.clearStores(this);
        AppPrefs.saveStores(this, stores);
        attemptSignUp(user);
    }

    @Override
    public void onStoresError() {
    }

    /**
     * Granted and denied both go on to load stores, so sign-up continues whatever the user
     * chooses. A full grant loads them once, through requestLocationPermission (@AfterPermissionGranted).
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        AppPrefs.setLocationPermissionGranted(this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        AppPrefs.setLocationPermissionDenied(this);
        storePresenter.loadStores(AppUtils.getAuthToken(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Passing the result to super first keeps any fragment-level permission handling working.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the permission helper, which calls onPermissionsGranted() or
        // onPermissionsDenied() above.
        pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}
