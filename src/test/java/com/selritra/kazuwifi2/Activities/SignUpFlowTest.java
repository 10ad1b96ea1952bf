/*
 * Drives the sign-up screens under Robolectric against the replacement API that TestEnv starts,
 * then checks what reached the server and AppPrefs. Each screen is built by hand from the intent
 * that awaitStart returns for the previous screen's start. The happy path runs from the splash
 * through email, password and the profile form, then the location prompt, to the main screen. The
 * other two tests build the profile form directly from a User extra and check the failure paths,
 * where the sign-up button is disabled during the request and enabled again afterwards.
 */
package com.selritra.kazuwifi2.Activities;

import static com.selritra.kazuwifi2.Activities.Flows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.JsonObject;
import com.selritra.kazuwifi2.Model.Objects.User;
import com.selritra.kazuwifi2.Model.util.AppPrefs;
import com.selritra.kazuwifi2.R;
import com.selritra.kazuwifi2.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SignUpFlowTest {

    @Before
    public void setUp() throws Exception {
        // Starts the replacement API and portal only on the first call and points the app's URL
        // properties at them, so every test here shares the same server and its seeded accounts.
        TestEnv.start();
    }

    @Test
    public void signUpFromTheSplashCreatesTheAccountLogsInAndOpensMain() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        click(launch, R.id.signup_button);
        SignUpActivity email = Robolectric.buildActivity(SignUpActivity.class, awaitStart(SignUpActivity.class)).setup().get();
        type(email, R.id.input_email, "new.user@example");
        click(email, R.id.btn_next);
        assertEquals(email.getString(R.string.valid_email_error), ((EditText) email.findViewById(R.id.input_email)).getError().toString());
        // The address without a domain suffix is rejected: the field shows the validation error
        // and no password screen is started.
        assertFalse(started().contains(".Activities.SignUpPasswordActivity"));
        type(email, R.id.input_email, "new.user@example.com");
        click(email, R.id.btn_next);
        SignUpPasswordActivity password = Robolectric.buildActivity(SignUpPasswordActivity.class, awaitStart(SignUpPasswordActivity.class)).setup().get();
        type(password, R.id.input_password, "secret99");
        click(password, R.id.btn_next);
        SignUpActivity2 form = Robolectric.buildActivity(SignUpActivity2.class, awaitStart(SignUpActivity2.class)).setup().get();
        type(form, R.id.input_first_name, "Nora");
        type(form, R.id.input_last_name, "Neu");
        click(form, R.id.btn_gender);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        assertEquals("Female", ((Button) form.findViewById(R.id.btn_gender)).getText().toString());
        click(form, R.id.btn_birthday);
        // The condition holds at once, so this only idles the main looper, which lets the date
        // picker fragment be added before it is looked up by tag.
        TestEnv.await(() -> true);
        ((DatePickerDialog) form.getSupportFragmentManager().findFragmentByTag("datepicker")).onDayOfMonthSelected(1990, 0, 5);
        click(form, R.id.btn_signup);
        awaitPermissionRequest(form);
        // Granting location lets sign-up finish; AppPrefs then records the permission.
        answerLocation(form, true);
        awaitStart(MainActivity.class);
        assertFalse(started().contains(".Activities.MainActivity"));

        JsonObject account = TestEnv.api.account("new.user@example.com");
        assertEquals("secret99", account.get("password").getAsString());
        assertEquals("Nora Neu 2 1990-1-5", account.get("first_name").getAsString() + " " + account.get("last_name").getAsString()
                + " " + account.get("gender").getAsString() + " " + account.get("birth_date").getAsString());
        assertEquals("new.user@example.com", AppPrefs.getUser(app()).getEmail());
        assertTrue(AppPrefs.hasLocationPermission(app()));
        // The store list from the replacement API, four stores, is saved during sign-up.
        assertEquals(4, AppPrefs.getStores(app()).size());
    }

    @Test
    public void aTakenEmailShowsTheServersMessageAndReenablesTheButton() {
        User user = new User("demo@example.com");
        user.setPassword("other123");
        // The User extra carries an email that is already registered, so the form skips the email
        // and password screens.
        SignUpActivity2 form = Robolectric.buildActivity(SignUpActivity2.class,
                new Intent(app(), SignUpActivity2.class).putExtra("User", user)).setup().get();
        click(form, R.id.btn_signup);
        // The button stays disabled while the registration request is in flight.
        assertFalse(form.findViewById(R.id.btn_signup).isEnabled());
        awaitEnabled(form, R.id.btn_signup);
        assertEquals("A user with that email already exists.", ShadowToast.getTextOfLatestToast());
        // The failed registration left the existing account's password as it was.
        assertEquals("demo1234", TestEnv.api.password("demo@example.com"));
    }

    @Test
    public void offlineWhenTheStoresArriveSaysSoAndReenablesTheButton() {
        // nanoTime makes the email unique, so registration succeeds even though the API keeps
        // accounts across tests.
        User user = new User("offline." + System.nanoTime() + "@example.com");
        user.setPassword("pw123456");
        SignUpActivity2 form = Robolectric.buildActivity(SignUpActivity2.class,
                new Intent(app(), SignUpActivity2.class).putExtra("User", user)).setup().get();
        click(form, R.id.btn_signup);
        awaitPermissionRequest(form);
        // Both network types are cleared only after the permission request, so registration ran
        // while the device was online, and only the later store step sees the device as offline.
        ShadowConnectivityManager network = shadowOf(app().getSystemService(ConnectivityManager.class));
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        answerLocation(form, false);
        awaitEnabled(form, R.id.btn_signup);
        assertEquals(form.getString(R.string.no_internet), awaitDialog(MaterialDialog.class).getTitleView().getText().toString());
        // No activity is started, so the user stays on the form.
        assertEquals(Collections.emptyList(), started());
    }
}
