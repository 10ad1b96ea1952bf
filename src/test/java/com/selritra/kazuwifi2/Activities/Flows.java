package com.selritra.kazuwifi2.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;

import com.selritra.kazuwifi2.Model.Objects.User;
import com.selritra.kazuwifi2.Model.util.AppPrefs;
import com.selritra.kazuwifi2.TestEnv;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

/** What the user and the device do in the auth flows' tests. */
final class Flows {
    static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Idles until the app starts an activity of this type and returns its intent. */
    static Intent awaitStart(Class<? extends Activity> type) {
        TestEnv.await(() -> {
            Intent i = shadowOf(app()).peekNextStartedActivity();
            return i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName());
        });
        return shadowOf(app()).getNextStartedActivity();
    }

    static void awaitPermissionRequest(Activity a) {
        TestEnv.await(() -> shadowOf(a).getLastRequestedPermission() != null);
    }

    static void awaitEnabled(Activity a, int id) {
        TestEnv.await(() -> a.findViewById(id).isEnabled());
    }

    static <T> T awaitDialog(Class<T> type) {
        TestEnv.await(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** Takes the activities started so far, by class name (the permission requests left out). */
    static List<String> started() {
        List<String> names = new ArrayList<>();
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; )
            if (i.getComponent() != null) names.add(i.getComponent().getShortClassName());
        return names;
    }

    /** Answers the location request the activity made, as the platform does. */
    static void answerLocation(Activity a, boolean grant) {
        assertEquals(123, shadowOf(a).getLastRequestedPermission().requestCode);
        if (grant) shadowOf(app()).grantPermissions(LOCATION);
        else shadowOf(app()).denyPermissions(LOCATION);
        int r = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        a.onRequestPermissionsResult(123, LOCATION, new int[]{r, r});
    }

    /** The seeded user as a login leaves it saved, with the given password and a valid token. */
    static void saveDemoUser(String password) {
        User user = new User("demo@example.com", password);
        user.setId(1);
        user.setEmail("demo@example.com");
        AppPrefs.saveUser(user, app());
        AppPrefs.saveToken(app(), TestEnv.api.login("demo@example.com", "demo1234"));
    }

    /** Puts the device on the hotspot's Wi-Fi. */
    static void onHotspot() {
        shadowOf(app().getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("KazuWiFi Store");
        shadowOf(app().getSystemService(WifiManager.class)).setConnectionInfo(info);
    }
}
