/*
 * Runs the auth flows with the device on the hotspot's Wi-Fi and a fresh captive portal before
 * each test. Each success path must raise today's visit count on the test API by exactly one and
 * leave the connected notification posted. A refused portal login must instead clear the saved
 * token, return to LoginActivity and post no notification.
 */
package com.selritra.kazuwifi2.Activities;

import static com.selritra.kazuwifi2.Activities.Flows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;

import com.selritra.kazuwifi2.Model.Objects.User;
import com.selritra.kazuwifi2.Model.util.AppPrefs;
import com.selritra.kazuwifi2.R;
import com.selritra.kazuwifi2.HostRunner;
import com.selritra.kazuwifi2.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** On the hotspot's Wi-Fi, sign-up, login and auto-login first log in to its captive portal. */
@RunWith(HostRunner.class)
public class HotspotFlowTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.start();
        TestEnv.newPortal();
        onHotspot();
    }

    @Test
    public void autoLoginLogsInToThePortalPostsTheNotificationAndOpensMain() {
        saveDemoUser("demo1234");
        shadowOf(app()).grantPermissions(LOCATION);
        // Read before the launch so the check measures the change: a count of 3 must become 4.
        int visits = visitsToday();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        awaitStart(MainActivity.class);
        assertEquals(visits + 1, visitsToday());
        assertConnectedNotification();
    }

    @Test
    public void loginAndSignUpLogInToThePortalBeforeMain() throws Exception {
        int visits = visitsToday();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.input_email, "demo@example.com");
        type(login, R.id.input_password, "demo1234");
        click(login, R.id.btn_login);
        awaitPermissionRequest(login);
        answerLocation(login, true);
        awaitStart(MainActivity.class);
        assertEquals(visits + 1, visitsToday());
        assertConnectedNotification();

        // A new portal and no notifications before the sign-up, so the second half proves that
        // sign-up logs in and notifies by itself rather than passing on what login left.
        TestEnv.newPortal();
        app().getSystemService(NotificationManager.class).cancelAll();
        User user = new User("hotspot.new@example.com");
        user.setPassword("hot12345");
        SignUpActivity2 form = Robolectric.buildActivity(SignUpActivity2.class,
                new Intent(app(), SignUpActivity2.class).putExtra("User", user)).setup().get();
        // Denied before the click, so the sign-up path runs with location refused while the login
        // half above granted it.
        shadowOf(app()).denyPermissions(LOCATION);
        click(form, R.id.btn_signup);
        awaitPermissionRequest(form);
        answerLocation(form, false);
        awaitStart(MainActivity.class);
        assertEquals(visits + 2, visitsToday());
        assertConnectedNotification();
    }

    @Test
    public void aPortalErrorClearsTheTokenAndOpensLogin() {
        // The saved password differs from the account's, so the portal login at launch is refused
        // even though the saved token itself is valid.
        saveDemoUser("stale-password");
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        awaitStart(LoginActivity.class);
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        assertTrue(AppPrefs.getToken(app()).isEmpty());
        assertTrue(launch.isFinishing());
        assertEquals(0, shadowOf(app().getSystemService(NotificationManager.class)).size());
    }

    private static int visitsToday() {
        // Visits are keyed by date; getOrDefault gives 0 when none is recorded today.
        return TestEnv.api.visits(1).getOrDefault(LocalDate.now(), 0);
    }

    private static void assertConnectedNotification() {
        assertEquals("Connected to KazuWiFi", shadowOf(shadowOf(app().getSystemService(NotificationManager.class))
                .getNotification(7536)).getContentText());
    }
}
