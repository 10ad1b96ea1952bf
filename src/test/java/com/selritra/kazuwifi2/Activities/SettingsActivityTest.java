/*
 * Robolectric tests check each settings preference against the ApiServer stub that TestEnv.start
 * runs before every test. Each test first calls openSettings, which logs in or registers through
 * RegistrationPresenter. openSettings waits for the saved token, then opens SettingsActivity and
 * keeps its PreferenceFragment. Tests press preferences with click and wait for each new
 * MaterialDialog with nextDialog. They confirm dialogs with submit and check outcomes through
 * toasts, the stub's stored passwords, or the intents the activity starts.
 */
package com.selritra.kazuwifi2.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceFragment;
import android.webkit.WebView;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.jaredrummler.android.device.DeviceName;
import com.selritra.kazuwifi2.Model.Objects.User;
import com.selritra.kazuwifi2.Model.util.AppPrefs;
import com.selritra.kazuwifi2.R;
import com.selritra.kazuwifi2.TestEnv;
import com.selritra.kazuwifi2.loaders.RegistrationPresenter;
import com.selritra.kazuwifi2.stubs.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each preference of the settings screen, against the replacement API. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The stub server, replaced before every test. Tests ask it for stored passwords and try
     * logins against it.
     */
    private ApiServer api;
    /**
     * activity and settings stay null until openSettings runs.
     */
    private SettingsActivity activity;
    private PreferenceFragment settings;

    @Before
    public void startApiWithoutFacebookSession() throws Exception {
        api = TestEnv.start();
        // A Facebook session removes the password preference, as the Facebook test shows, so each
        // test starts without one.
        LoginManager.getInstance().logOut();
    }

    /** Signs up or logs in through the app's presenter, keeping the token as LoginActivity does, and opens settings. */
    private void openSettings(User user, boolean signUp) {
        RegistrationPresenter presenter = new RegistrationPresenter(new RegistrationPresenter.LoginView() {
            // Register and login errors throw AssertionError, so a failed sign-in fails the test
            // instead of hanging.
            public void onRegisterError(String message) { throw new AssertionError(message); }
            // The token is saved with its double quotes stripped.
            public void onLoginSuccess(String token, int userId) { AppPrefs.saveToken(app, token.replace("\"", "")); }
            public void onLoginFailure(int errorCode) { throw new AssertionError(errorCode); }
        }, app);
        if (signUp) presenter.register(user); else presenter.login(user);
        // Settings open only once a non-empty token is stored.
        TestEnv.await(() -> !AppPrefs.getToken(app).isEmpty());
        activity = Robolectric.setupActivity(SettingsActivity.class);
        // The preference fragment is the one placed in android.R.id.content.
        settings = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private void click(String key) {
        settings.findPreference(key).performClick(settings.getPreferenceScreen());
    }

    /** Waits for a material dialog other than the one given. */
    private MaterialDialog nextDialog(Dialog old) {
        // Compares by identity, so passing the previous dialog waits for a new one. null accepts
        // the first MaterialDialog that appears.
        TestEnv.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog() != old);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private void submit(MaterialDialog dialog) {
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    private void awaitToast(int text) {
        // Matches the latest toast's text against the string resource.
        TestEnv.await(() -> activity.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void preferredCategoriesPreselectedAndSavedWithThreeOrMore() {
        openSettings(new User("demo@example.com", "demo1234"), false);
        click("preferences");
        MaterialDialog chooser = nextDialog(null);
        // Five categories are offered. The demo user's saved categories preselect indices 0, 1 and
        // 4.
        assertEquals(5, chooser.getListView().getAdapter().getCount());
        assertEquals("Nightlife", chooser.getListView().getAdapter().getItem(4).toString());
        assertArrayEquals(new Integer[]{0, 1, 4}, chooser.getSelectedIndices());

        // With only two categories chosen, saving is refused with a toast and the dialog stays
        // open.
        chooser.setSelectedIndices(new Integer[]{0, 2});
        submit(chooser);
        awaitToast(R.string.select_three_categories);
        assertTrue(chooser.isShowing());

        // Three categories save and close the dialog. Reopening shows them preselected in a new
        // dialog.
        chooser.setSelectedIndices(new Integer[]{0, 2, 3});
        submit(chooser);
        awaitToast(R.string.categories_saved);
        assertFalse(chooser.isShowing());
        click("preferences");
        assertArrayEquals(new Integer[]{0, 2, 3}, nextDialog(chooser).getSelectedIndices());
    }

    @Test
    public void changePasswordChecksFieldsAndChangesItOnTheServer() {
        // A fresh user is registered with the password old12345, so the server holds a known old
        // password.
        User user = new User("settings@example.com");
        user.setPassword("old12345");
        openSettings(user, true);
        click("password");
        MaterialDialog dialog = nextDialog(null);
        EditText old = dialog.getCustomView().findViewById(R.id.old_password),
                fresh = dialog.getCustomView().findViewById(R.id.new_password),
                confirm = dialog.getCustomView().findViewById(R.id.confirm_new_password);
        // Fields are checked in order: old password, then new password, then confirmation, then
        // the new and confirm match. Each submit reports only the first failing field.
        submit(dialog);
        assertEquals(activity.getString(R.string.old_pass_must_match_current), old.getError().toString());
        old.setText("wrong123");
        submit(dialog);
        assertEquals(activity.getString(R.string.field_cannot_be_empty), fresh.getError().toString());
        fresh.setText("new12345");
        submit(dialog);
        assertEquals(activity.getString(R.string.field_cannot_be_empty), confirm.getError().toString());
        confirm.setText("other123");
        submit(dialog);
        assertEquals(activity.getString(R.string.new_password_error), confirm.getError().toString());

        // The fields now pass the local checks, but the old password is wrong, so the server keeps
        // old12345 and an error toast appears.
        confirm.setText("new12345");
        submit(dialog);
        awaitToast(R.string.change_password_error);
        assertEquals("old12345", api.password("settings@example.com"));

        click("password");
        dialog = nextDialog(dialog);
        ((EditText) dialog.getCustomView().findViewById(R.id.old_password)).setText("old12345");
        ((EditText) dialog.getCustomView().findViewById(R.id.new_password)).setText("new12345");
        ((EditText) dialog.getCustomView().findViewById(R.id.confirm_new_password)).setText("new12345");
        submit(dialog);
        awaitToast(R.string.change_password_success);
        // After the change, a login with the new password succeeds on the stub.
        assertNotNull(api.login("settings@example.com", "new12345"));
    }

    @Test
    public void feedbackOpensMailChooserWithUserAndDevice() {
        openSettings(new User("demo@example.com", "demo1234"), false);
        click("feedback");
        // Feedback starts a chooser that wraps an ACTION_SEND mail intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("AdsApp | Feedback | "));
        // The body carries version 3.2, the demo user's id and names, and the name that DeviceName
        // reports.
        assertEquals("Dear AdsApp,\n\n\nVersion: 3.2\nUser ID: 1\nFirst Name: Dana\nLast Name: Demo\nDevice: "
                + DeviceName.getDeviceName(), mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tutorialTermsAndVersion() {
        openSettings(new User("demo@example.com", "demo1234"), false);
        // The version preference's summary is 3.2.
        assertEquals("3.2", settings.findPreference("version").getSummary());
        click("tutorial");
        Intent tutorial = shadowOf(activity).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        Robolectric.buildActivity(TutorialActivity.class, tutorial).setup();
        click("terms");
        Intent terms = shadowOf(activity).getNextStartedActivity();
        ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class, terms).setup();
        WebView page = (WebView) web.get().findViewById(R.id.webView1);
        assertEquals(activity.getString(R.string.terms_link), shadowOf(page).getLastLoadedUrl());
        // onPageStarted is called by hand, which makes the activity show its loading dialog.
        shadowOf(page).getWebViewClient().onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        web.pause().stop().destroy(); // left while the page loads
        // The loading dialog is dismissed once the activity is destroyed.
        assertFalse(loading.isShowing());
    }

    @Test
    public void facebookLoginHidesPasswordAndLogOutClearsSession() {
        // The LoginButton is built on the application context and registered with a null callback
        // manager and empty callbacks.
        LoginButton facebook = new LoginButton(app, null);
        facebook.registerCallback(null, new FacebookCallback<LoginResult>() {
            public void onSuccess(LoginResult result) { }
            public void onCancel() { }
            public void onError(FacebookException error) { }
        });
        // The property is set only around the click and cleared right after, so later tests do not
        // see it.
        System.setProperty("facebook.account.id", "1010");
        facebook.performClick();
        System.clearProperty("facebook.account.id");
        openSettings(new User("demo@example.com", "demo1234"), false);
        // With a Facebook session, the password preference is absent.
        assertNull(settings.findPreference("password"));

        click("logout");
        // Logging out needs the confirm dialog's positive button.
        submit(nextDialog(null));
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals("", AppPrefs.getToken(app));
        assertNull(AppPrefs.getUser(app));
        Intent launch = shadowOf(activity).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
        // The flags must be exactly NEW_TASK and CLEAR_TASK combined.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, launch.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutNetworkCategoriesAndPasswordShowNoInternet() {
        openSettings(new User("demo@example.com", "demo1234"), false);
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Setting both mobile and wifi network info to null leaves the shadow with no connection.
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        click("preferences");
        MaterialDialog categories = nextDialog(null);
        assertEquals(activity.getString(R.string.no_internet), categories.getTitleView().getText().toString());
        click("password");
        // The password preference also shows a no-internet dialog, separate from the categories
        // dialog.
        assertEquals(activity.getString(R.string.no_internet), nextDialog(categories).getTitleView().getText().toString());
    }
}
