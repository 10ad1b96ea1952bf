/*
 * Tests LoginActivity and ForgotPasswordActivity against the test API from a fresh environment. A
 * correct login reaches the feed and saves user, token and stores even with location denied, while
 * a wrong password leaves the screen open with no token. The password reset rejects a malformed
 * address locally, sends a known one and returns to login, or shows the server's message in a
 * dialog.
 */
package com.selritra.kazuwifi2.Activities;

import static com.selritra.kazuwifi2.Activities.Flows.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selritra.kazuwifi2.Model.util.AppPrefs;
import com.selritra.kazuwifi2.R;
import com.selritra.kazuwifi2.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.start();
    }

    @Test
    public void loginWithEmailAndPasswordOpensMainEvenWhenLocationIsDenied() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.input_email, "demo@example.com");
        type(login, R.id.input_password, "demo1234");
        click(login, R.id.btn_login);
        awaitPermissionRequest(login);
        // Denied on purpose: the login must still finish, and the saved flag must record the
        // denial.
        answerLocation(login, false);
        awaitStart(MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("demo@example.com", AppPrefs.getUser(app()).getEmail());
        assertFalse(AppPrefs.getToken(app()).isEmpty());
        assertFalse(AppPrefs.hasLocationPermission(app()));
        assertEquals(4, AppPrefs.getStores(app()).size());
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndStays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.input_email, "demo@example.com");
        type(login, R.id.input_password, "wrong");
        click(login, R.id.btn_login);
        // The button being enabled again marks the end of the failed attempt, after which the
        // toast and state are checked.
        awaitEnabled(login, R.id.btn_login);
        assertEquals(login.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // started drains the queue, so an empty list means the failed login opened nothing.
        assertEquals(Collections.emptyList(), started());
        assertTrue(AppPrefs.getToken(app()).isEmpty());
    }

    @Test
    public void forgotPasswordRefusesAnInvalidEmailAndSendsAKnownOneBackToLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.forgot_password_text);
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, awaitStart(ForgotPasswordActivity.class)).setup().get();
        // Counting first lets the end check prove that the malformed address sent no request: with
        // 2 before, only the valid submit brings it to 3.
        int sent = TestEnv.api.resetRequests().size();
        type(forgot, R.id.input_email_forgot_password, "demo@");
        click(forgot, R.id.btn_submit);
        assertEquals(forgot.getString(R.string.non_valid_email), ((EditText) forgot.findViewById(R.id.input_email_forgot_password)).getError().toString());
        type(forgot, R.id.input_email_forgot_password, "demo@example.com");
        click(forgot, R.id.btn_submit);
        // These three flags start login as a new task with the back stack cleared, so back does
        // not return to the reset screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP,
                awaitStart(LoginActivity.class).getFlags());
        assertEquals(forgot.getString(R.string.forgot_password_success), ShadowToast.getTextOfLatestToast());
        assertEquals(sent + 1, TestEnv.api.resetRequests().size());
        assertEquals("demo@example.com", TestEnv.api.resetRequests().get(sent));
    }

    @Test
    public void forgotPasswordShowsTheServersErrorInADialog() {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(forgot, R.id.input_email_forgot_password, "nobody@example.com");
        click(forgot, R.id.btn_submit);
        MaterialDialog dialog = awaitDialog(MaterialDialog.class);
        // The server's message appears word for word as the dialog content, and no screen is
        // opened.
        assertEquals("There is no user registered with this email address.", dialog.getContentView().getText().toString());
        assertEquals(Collections.emptyList(), started());
    }
}
