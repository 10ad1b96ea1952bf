/*
 * Splash screen that sets up libraries, then either resumes a saved session or shows sign-up,
 * sign-in and Facebook choices. onCreate ends in initServices, which registers a local broadcast
 * receiver, starts push registration when Play services are present and then calls checkSavedUser.
 * For a saved user, when WifiNotifier.isConnectedToKazuWifi is true a LoginTask runs first, and
 * the autoLogin flag tells loginListener where to continue. The chain then runs location
 * permission, loadStores, onStoresLoaded, updateUserProfile and onUpdateSuccess, which opens
 * MainActivity. The presenter callbacks, loadingDialog and the flags are state shared across these
 * steps.
 */
package com.selritra.kazuwifi2.Activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.selritra.kazuwifi2.Model.Notification.RegistrationIntentService;
import com.selritra.kazuwifi2.Model.Objects.Cache;
import com.selritra.kazuwifi2.Model.Objects.Stores;
import com.selritra.kazuwifi2.Model.Objects.User;
import com.selritra.kazuwifi2.Model.net.LoginTask;
import com.selritra.kazuwifi2.Model.net.WifiNotifier;
import com.selritra.kazuwifi2.Model.util.AppPrefs;
import com.selritra.kazuwifi2.Model.util.AppUtils;
import com.selritra.kazuwifi2.Model.util.FontUtils;
import com.selritra.kazuwifi2.loaders.RegistrationPresenter;
import com.selritra.kazuwifi2.loaders.StorePresenter;
import com.selritra.kazuwifi2.loaders.UserPresenter;

import io.fabric.sdk.android.Fabric;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.List;
import java.util.Locale;

/**
 * Main Splash Activity
 */
public class LaunchActivity extends AppCompatActivity implements UserPresenter.UserView, RegistrationPresenter.LoginView, StorePresenter.StoreView, EasyPermissions.PermissionCallbacks {

    @Bind(com.selritra.kazuwifi2.R.id.signup_button)
    Button mSignupButton;

    @Bind(com.selritra.kazuwifi2.R.id.facebook_login_button)
    LoginButton mFacebookLoginButton;

    @Bind(com.selritra.kazuwifi2.R.id.sign_in_text)
    TextView mSignInText;

    /**
     * Set by checkSavedUser. After a LoginTask succeeds, loginListener reads it: true goes to the
     * permission step, false goes to the presenter login of pendingUser.
     */
    private boolean autoLogin = false;
    private CallbackManager callbackManager;
    ProgressDialog progressDialog;
    /**
     * The user given to loginPresenter.login; a 400 answer to that login re-sends the same object
     * to register.
     */
    User pendingUser;
    SharedPreferences preferences = null;

    /**
     * Passed along to loadCurrentUser once a login succeeds.
     */
    String facebookId;
    /**
     * Created by autoLogin or loginUser; dismissed by openMainActivity or by the LoginTask error
     * path.
     */
    private ProgressDialog loadingDialog;

    private RegistrationPresenter loginPresenter;
    private UserPresenter userUpdatePresenter;
    private StorePresenter storesPresenter;
    private BroadcastReceiver registrationReceiver;
    /**
     * Prevents a double registration, since initServices and onResume both call registerReceiver
     * during the first start.
     */
    private boolean receiverRegistered;

    /**
     * Assigned in onLoadingStores from the shared Cache; store logos are put into it keyed by
     * store id.
     */
    private LruCache<Integer, Bitmap> imageCache;
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes, the size passed to Reservoir.init.
     */
    private static long cacheSize = 100 * 1024 * 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fabric.with(this, new Crashlytics());
        FacebookSdk.sdkInitialize(getApplicationContext());
        FontUtils.overrideFont(getApplicationContext(), "SERIF", "fonts/Lato-Bold.ttf");
        net.danlew.android.joda.JodaTimeAndroid.init(this);
        // A failed Reservoir init is swallowed and startup continues without it.
        try {
            com.anupcowkur.reservoir.Reservoir.init(this, cacheSize);
        } catch (Exception e) {

        }

        AppUtils.createAppDirectory();
        AppUtils.setupFullscreen(this, com.selritra.kazuwifi2.R.layout.activity_launch);

        ButterKnife.bind(this);
        // Private preferences file that holds the firstrun flag read in onResume.
        preferences = getSharedPreferences("com.selritra.kazuwifi2", Context.MODE_PRIVATE);

        configureFacebookButton();

        // Each presenter reports back to this activity through the view interface it implements.
        loginPresenter      = new RegistrationPresenter(this, this);
        userUpdatePresenter = new UserPresenter(this, this);
        storesPresenter     = new StorePresenter(this, this);
        // Created before initServices because that call can reach setupLoginButtons, which
        // registers the Facebook callback on this manager.
        callbackManager     = CallbackManager.Factory.create();
        // Must stay last, since it may open dialogs, start a login or register callbacks that use
        // the presenters and callbackManager created above.
        initServices();
    }

    private void setupLoginButtons() {

        // Offline, the Facebook button gets no permissions and no callback, while the two other
        // buttons are still wired below.
        if (isNetworkAvailable()) {
            mFacebookLoginButton.setReadPermissions("public_profile", "email");
            mFacebookLoginButton.registerCallback(callbackManager, new FacebookLoginCallback(this));
        } else {
            showNoInternetDialog();
        }

        mSignInText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goToLogin = new Intent(LaunchActivity.this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK makes the login screen the root of a new task and
                // removes this one.
                goToLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                goToLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(goToLogin);
                overridePendingTransition(com.selritra.kazuwifi2.R.anim.slide_in_right, com.selritra.kazuwifi2.R.anim.slide_out_left);
            }
        });

        mSignupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goToSignup = new Intent(LaunchActivity.this, SignUpActivity.class);
                goToSignup.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                goToSignup.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(goToSignup);
                overridePendingTransition(com.selritra.kazuwifi2.R.anim.slide_in_right, com.selritra.kazuwifi2.R.anim.slide_out_left);
            }
        });
    }

    /**
     * Expects loadingDialog to have been created by autoLogin or loginUser. It is reached from
     * onUpdateSuccess or from the offline branches.
     */
    public void openMainActivity() {
        loadingDialog.dismiss();
        Intent goToMain = new Intent(this, MainActivity.class);
        goToMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(goToMain);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to the Facebook CallbackManager, which delivers the login outcome
        // to the callback registered in setupLoginButtons.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void configureFacebookButton() {
        Drawable facebookIcon = getResources().getDrawable(com.selritra.kazuwifi2.R.drawable.com_facebook_button_icon);
        // Scales the icon bounds by 1.45, truncated to int: a 40 x 40 px icon becomes 58 x 58 px.
        facebookIcon.setBounds(0, 0, (int) (facebookIcon.getIntrinsicWidth() * 1.45f), (int) (facebookIcon.getIntrinsicHeight() * 1.45f));
        mFacebookLoginButton.setCompoundDrawables(facebookIcon, null, null, null);
        mFacebookLoginButton.setCompoundDrawablePadding(getResources().getDimensionPixelSize(com.selritra.kazuwifi2.R.dimen.fb_margin_override_textpadding));
        // Left, top and bottom padding come from dimens; right padding is 0.
        mFacebookLoginButton.setPadding(mFacebookLoginButton.getResources().getDimensionPixelSize(com.selritra.kazuwifi2.R.dimen.fb_margin_override_lr),
                mFacebookLoginButton.getResources().getDimensionPixelSize(com.selritra.kazuwifi2.R.dimen.fb_margin_override_top),
                0,
                mFacebookLoginButton.getResources().getDimensionPixelSize(com.selritra.kazuwifi2.R.dimen.fb_margin_override_bottom));
    }

    /**
     * Code from easy permissions
     */
    @AfterPermissionGranted(123)
    public void requestLocationPermission() {
        String permission[] = {android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION};
        // With both permissions already held, the grant is recorded and stores load at once.
        // Otherwise the system asks. On a full grant, EasyPermissions calls this method again
        // because of the annotation and takes this branch; a denial goes to onPermissionsDenied,
        // which also loads stores.
        if (EasyPermissions.hasPermissions(this, permission)) {
            AppPrefs.setLocationPermissionGranted(this);
            storesPresenter.loadStores(AppUtils.getAuthToken(this));
        } else {
            // This 123 must equal the @AfterPermissionGranted value, or the method is not run
            // again after a grant.
            EasyPermissions.requestPermissions(this,
                    getString(com.selritra.kazuwifi2.R.string.location_permission_needed),
                    123,
                    permission);
        }
    }

    @Override
    public void onLoginSuccess(String token, int user_id) {
        // Remove quotes if exists
        token = token.replace("\"", "");
        // Every quote character is removed, so a body of "abc" with its quotes is saved as abc.
        AppPrefs.saveToken(this, token);
        // The chain continues in onUserLoaded once the presenter returns the user.
        userUpdatePresenter.loadCurrentUser(AppUtils.getAuthToken(this), user_id, facebookId);
    }

    @Override
    public void onLoginFailure(int responseCode) {
        // Only a 400 leads to registering the same pendingUser; any other code is dropped here.
        if (responseCode == 400) {
            loginPresenter.register(pendingUser);
        }
    }

    @Override
    public void onRegisterError(String message) {

    }

    @Override
    public void onUserLoaded(User user) {
        //Update our prefs with new user
        AppPrefs.saveUser(user, this);

        progressDialog.dismiss();
        // Stores load next, either at once or after the permission prompt.
        requestLocationPermission();
    }

    @Override
    public void onUpdateSuccess() {
        // Last link of the chain, reached after onStoresLoaded calls updateUserProfile.
        openMainActivity();
    }

    @Override
    public void onError() {

    }

    /**
     * Checks user credentials if we have a saved user and loads next activity.
     * If we don't have a saved user we stay on splash screen and load login button stuff
     */
    private void checkSavedUser(){
        User user = AppPrefs.getUser(this);
        if (user != null) {
            autoLogin = true;
            // autoLogin is set before this call because loginListener reads it once the LoginTask
            // finishes.
            autoLogin(user);
        } else{
            autoLogin = false;
            mSignupButton.setVisibility(View.VISIBLE);
            mFacebookLoginButton.setVisibility(View.VISIBLE);
            mSignInText.setVisibility(View.VISIBLE);
            setupLoginButtons();
        }
    }

    private void autoLogin(User user){

        // Shown at the bottom of the screen; it stays up until openMainActivity or the LoginTask
        // error path dismisses it.
        loadingDialog = new ProgressDialog(this, com.selritra.kazuwifi2.R.style.AppTheme_Dark_Dialog);
        loadingDialog.setIndeterminate(true);
        loadingDialog.setMessage(getString(com.selritra.kazuwifi2.R.string.loading));
        loadingDialog.getWindow().setGravity(Gravity.BOTTOM);
        loadingDialog.show();

        // When isConnectedToKazuWifi is true, the LoginTask goes first, and loginListener then
        // goes on to the permission step because autoLogin is true.
        if (WifiNotifier.isConnectedToKazuWifi(this)) {
            loginWithCredentials(user);
        } else {
            // Otherwise the notification is cleared. If offline, the user still enters
            // MainActivity with no stores refresh.
            WifiNotifier.cancelNotification(this);

            if (isNetworkAvailable()) {
                requestLocationPermission();
            } else {
                showNoInternetDialog();
                openMainActivity();
            }
        }
    }


    /**
     * Called when user has manually logged in
     */
    final void loginUser(User user) {
        // Overwrites any earlier loadingDialog reference.
        loadingDialog = ProgressDialog.show(this, getString(com.selritra.kazuwifi2.R.string.app_name), getString(com.selritra.kazuwifi2.R.string.loading));

        if (WifiNotifier.isConnectedToKazuWifi(this)) {
            loginWithCredentials(user);
        } else {
            WifiNotifier.cancelNotification(this);

            if (isNetworkAvailable()) {
                // The presenter's answer arrives at onLoginSuccess or onLoginFailure.
                loginPresenter.login(pendingUser);
            } else {
                android.widget.Toast.makeText(this, com.selritra.kazuwifi2.R.string.no_internet, Toast.LENGTH_SHORT).show();
                openMainActivity();
            }
        }
    }

    private void loginWithCredentials(User user) {
        // With a null user no task starts; a started task reports through loginListener.
        if (user != null) {
            LoginTask login = new LoginTask(user.getUsername(), user.getPassword());
            login.setCallback(loginListener);
            login.execute();
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Devices without a mobile radio have no info for TYPE_MOBILE
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // True when mobile or Wi-Fi reports CONNECTED; a network that is still CONNECTING counts
        // as unavailable.
        return (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
    }

    private void showNoInternetDialog() {
        new MaterialDialog.Builder(this)
                .title(com.selritra.kazuwifi2.R.string.no_internet)
                .content(com.selritra.kazuwifi2.R.string.please_connect_to_internet)
                .positiveText(com.selritra.kazuwifi2.R.string.ok)
                .show();
    }

    private LoginTask.LoginCallback loginListener = new LoginTask.LoginCallback() {
        @Override
        public void onResult(boolean success) {
            WifiNotifier.showNotification(LaunchActivity.this, false);

            //check if came from auto log in or now and proceed accordingly
            if (autoLogin) {
                requestLocationPermission();
            } else {
                loginPresenter.login(pendingUser);
            }
        }

        @Override
        public void onError(String error) {
            // On failure the notification and the saved token are cleared, the dialog closes, the
            // error is shown and the user is sent to the login screen, with this activity
            // finished.
            WifiNotifier.cancelNotification(LaunchActivity.this);
            AppPrefs.clearToken(LaunchActivity.this);
            loadingDialog.dismiss();
            Toast.makeText(LaunchActivity.this, error, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(LaunchActivity.this, LoginActivity.class));
            finish();
        }
    };

    @Override
    public void onLoadingStores() {
        //loads store image cache
        imageCache = Cache.getInstance().getLru();
    }

    @Override
    public void onStoreLoaded(final Stores store) {
        // The Glide load is started on the main thread. Each bitmap is put into imageCache under
        // the store's id once it is ready.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Glide.with(LaunchActivity.this)
                        .load(store.getLogo())
                        .asBitmap()
                        .fitCenter()
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // Needs onLoadingStores to have set imageCache before this runs.
                                imageCache.put(store.getId(), resource);
                            }


                        });
            }
        });
    }

    @Override
    public void onStoresLoaded(List<Stores> stores) {
        // Clearing before saving leaves only the freshly loaded list.
        AppPrefs.clearStores(this);
        AppPrefs.saveStores(this, stores);
        // Goes on to the language update, whose success opens MainActivity.
        this.updateUserProfile();
    }

    @Override
    public void onStoresError() {

    }

    /**
     * A full grant loads the stores once, through requestLocationPermission (@AfterPermissionGranted).
     * @param requestCode   Get automatically returned from requesting location permission
     * @param permission    Get automatically returned from requesting location permission
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> permission) {
        AppPrefs.setLocationPermissionGranted(this);
    }

    /**
     * Lets user in anyway
     *
     * @param requestCode   Get automatically returned from requesting location permission
     * @param permission    Get automatically returned from requesting location permission
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> permission) {
        // The denial is recorded, but the flow continues with the stores load, so the user still
        // gets in.
        AppPrefs.setLocationPermissionDenied(this);
        storesPresenter.loadStores(AppUtils.getAuthToken(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the result into onPermissionsGranted or onPermissionsDenied, and
        // on a full grant it reruns the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void initServices(){
        registrationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                boolean sentToken = sharedPreferences.getBoolean("sentTokenToServer", false);
                if (sentToken) {

                }
            }
        };
        registerReceiver();

        // The registration service starts only when Play services report SUCCESS.
        if(checkPlayServices()){
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }

        // Decides the rest of startup: the silent session path or the login buttons.
        checkSavedUser();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing key reads as true, so the tutorial opens over this screen on the first launch
        // only.
        boolean firstRun = preferences.getBoolean("firstrun", true);
        if (firstRun) {
           markFirstRunDone();
        }
        // Registers again after onPause removed the receiver; on the first resume the flag makes
        // this call do nothing.
        registerReceiver();
    }

    @Override
    protected void onPause() {
        // Unregistered on every pause with the flag reset, so the next onResume registers again.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver);
        receiverRegistered = false;
        super.onPause();
    }

    private void registerReceiver(){
        if(!receiverRegistered) {
            LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver,
                    new IntentFilter("registrationComplete"));
            receiverRegistered = true;
        }
    }
    private boolean checkPlayServices() {
        boolean available = false;
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        // A resolvable error shows the Play services dialog with request code 9000; any other
        // error shows a toast and finishes the activity. Both cases return false.
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result,9000).show();
            } else {
               android.widget.Toast.makeText(LaunchActivity.this, com.selritra.kazuwifi2.R.string.no_google_play, Toast.LENGTH_SHORT).show();
               finish();
            }
        } else {
            available = true;
        }
        return available;
    }

    /**
     * Update the lang field
     */
    private void updateUserProfile() {

        // Builds a tag such as en-US from language en and country US; an empty country gives en-.
        String locale = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();

        User currentUserPref = AppPrefs.getUser(this);

        // A new User carrying lang and, when a Facebook token exists, the Facebook user id.
        User updatedUser = new User();

        updatedUser.setLang(locale);

        // Both branches call updateUser the same way; they differ only in whether facebook_id is
        // set.
        if (isFacebookLoggedIn()) {
            updatedUser.setFacebook_id(AccessToken.getCurrentAccessToken().getUserId());
            userUpdatePresenter.updateUser(AppUtils.getAuthToken(LaunchActivity.this),
                    currentUserPref.getId(), updatedUser);
        } else {

            userUpdatePresenter.updateUser(AppUtils.getAuthToken(LaunchActivity.this),
                    currentUserPref.getId(), updatedUser);

        }
    }

    public boolean isFacebookLoggedIn() {
        AccessToken accessToken = com.facebook.AccessToken.getCurrentAccessToken();
        // Any current token counts; whether it has expired is not checked here.
        return accessToken != null;
    }

    /**
     * Handles app launching for very first time showing tutorial
     */
    private void markFirstRunDone(){
        // commit writes synchronously, so the flag is stored before the tutorial starts.
        preferences.edit().putBoolean("firstrun", false).commit();
        Intent i = new Intent(this, TutorialActivity.class);
        startActivity(i);
    }
}
