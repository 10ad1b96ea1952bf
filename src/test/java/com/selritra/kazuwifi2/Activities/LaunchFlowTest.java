/*
 * Drives LaunchActivity through its paths from a fresh test environment each time: the tutorial
 * shown only on the first launch, auto-login with a saved user, Facebook login that creates the
 * server account, and push registration whose token the next login sends. Started activities and
 * services come off the Robolectric application's queue, so each awaitStart or started call
 * consumes what it reads.
 */
package com.selritra.kazuwifi2.Activities;

import static com.selritra.kazuwifi2.Activities.Flows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.gson.JsonObject;
import com.selritra.kazuwifi2.Model.Notification.RegistrationIntentService;
import com.selritra.kazuwifi2.Model.tutorial.TutorialFirstFragment;
import com.selritra.kazuwifi2.Model.util.AppPrefs;
import com.selritra.kazuwifi2.R;
import com.selritra.kazuwifi2.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.start();
    }

    @Test
    public void firstLaunchShowsTheTutorialOnceWhichPagesToDoneAndCloses() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        for (int id : new int[]{R.id.signup_button, R.id.facebook_login_button, R.id.sign_in_text})
            assertEquals(View.VISIBLE, launch.findViewById(id).getVisibility());
        // awaitStart takes the tutorial intent off the queue, so the empty list after the second
        // launch shows that a later launch starts neither the tutorial nor anything else.
        Intent tutorial = awaitStart(TutorialActivity.class);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        assertEquals(Collections.emptyList(), started());

        TutorialActivity first = Robolectric.buildActivity(TutorialActivity.class, tutorial).setup().get();
        TutorialFirstFragment pages = (TutorialFirstFragment) first.getSupportFragmentManager().findFragmentById(R.id.container);
        // The ViewPager is the first child of the fragment's root view.
        ViewPager pager = (ViewPager) ((android.view.ViewGroup) pages.getView()).getChildAt(0);
        TextView action = (TextView) pages.getSkipButton();
        assertEquals("Skip", action.getText().toString());
        pager.setCurrentItem(1, false);
        TestEnv.await(() -> true);
        assertEquals("Done", action.getText().toString());
        // Moving on from index 1, where the label reads Done, to index 2 finishes the tutorial
        // activity.
        pager.setCurrentItem(2, false);
        TestEnv.await(() -> true);
        assertTrue(first.isFinishing());

        // The same intent is reused for a second run, where Skip closes the tutorial at once
        // without paging.
        TutorialActivity second = Robolectric.buildActivity(TutorialActivity.class, tutorial).setup().get();
        ((TutorialFirstFragment) second.getSupportFragmentManager().findFragmentById(R.id.container)).getSkipButton().performClick();
        assertTrue(second.isFinishing());
    }

    @Test
    public void autoLoginWithTheSavedUserGoesStraightToMain() {
        saveDemoUser("demo1234");
        shadowOf(app()).grantPermissions(LOCATION);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        awaitStart(MainActivity.class);
        assertTrue(launch.isFinishing());
        // Auto-login also saved the stores; the seed data holds four.
        assertEquals(4, AppPrefs.getStores(app()).size());
    }

    @Test
    public void facebookLoginRegistersTheAccountSendsTheLanguageAndOpensMain() {
        // These properties describe the Facebook account the test environment hands to the login.
        System.setProperty("facebook.account.id", "4711");
        System.setProperty("facebook.account.email", "fb4711@example.com");
        System.setProperty("facebook.account.first_name", "Ana");
        System.setProperty("facebook.account.last_name", "Lima");
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        click(launch, R.id.facebook_login_button);
        awaitPermissionRequest(launch);
        answerLocation(launch, true);
        awaitStart(MainActivity.class);
        // awaitStart already consumed one MainActivity start, so this checks that no second one
        // was queued.
        assertFalse(started().contains(".Activities.MainActivity"));
        JsonObject account = TestEnv.api.account("fb4711@example.com");
        // The server account takes the Facebook id as its password.
        assertEquals("4711", account.get("password").getAsString());
        assertEquals("Ana", account.get("first_name").getAsString());
        // The language is sent as language and country joined by a dash, such as en-US for an
        // English, US default locale.
        assertEquals(Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry(), account.get("lang").getAsString());
        assertEquals("4711", account.get("facebook_id").getAsString());
        assertEquals(account.get("id").getAsInt(), AppPrefs.getUser(app()).getId());
        assertEquals(4, AppPrefs.getStores(app()).size());
        // Logging out ends the Facebook session so it does not carry into another test.
        LoginManager.getInstance().logOut();
        System.clearProperty("facebook.account.id");
    }

    @Test
    public void pushRegistrationAtLaunchStoresTheTokenThatTheNextLoginSends() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Launch queued the registration service; handleIntent runs its work on the test thread.
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(RegistrationIntentService.class, service).create().handleIntent();
        String token = AppPrefs.getPushToken(app());
        assertFalse(token.isEmpty());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("sentTokenToServer", false));

        click(launch, R.id.sign_in_text);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, awaitStart(LoginActivity.class)).setup().get();
        type(login, R.id.input_email, "demo@example.com");
        type(login, R.id.input_password, "demo1234");
        click(login, R.id.btn_login);
        awaitPermissionRequest(login);
        // Checked right after the permission request and before any answer, so the token must have
        // gone with the login call itself.
        assertEquals(token, TestEnv.api.account("demo@example.com").get("push_token").getAsString());
    }
}
