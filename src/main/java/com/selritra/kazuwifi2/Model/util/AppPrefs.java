/*
 * Static helpers that keep login and app state in the default SharedPreferences. The login token
 * is saved together with an isLoggedIn flag, and clearToken resets both. The user and the store
 * list are stored as Gson JSON strings and parsed back on each read. A location-permission flag,
 * an ad image string and a push token are also kept under their own keys. Each write uses its own
 * editor and commit, and each read falls back to a default when the key is absent.
 */
package com.selritra.kazuwifi2.Model.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.selritra.kazuwifi2.Model.Objects.Stores;
import com.selritra.kazuwifi2.Model.Objects.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppPrefs {

    /**
     * Every accessor here works on this same default preference file, so the keys are shared with
     * any other code that uses PreferenceManager's defaults.
     */
    static SharedPreferences getPrefs(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context);
    }

    /**
     * The token and the isLoggedIn flag are written through one editor, so a single commit stores
     * both or neither.
     */
    public static void saveToken(Context context, String token) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("token", token);
        editor.putBoolean("isLoggedIn", true);
        // commit writes synchronously on the calling thread and returns a success boolean, which
        // is ignored here.
        editor.commit();
    }

    public static String getToken(Context context) {
        SharedPreferences prefs = getPrefs(context);
        // Before saveToken, or after clearToken, this returns the empty string, so callers test
        // for emptiness rather than null.
        return prefs.getString("token", "");
    }

    /**
     * Sets the flag to false and removes the token in one commit; getToken then returns the empty
     * string.
     */
    public static void clearToken(Context context) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isLoggedIn", false);
        editor.remove("token");
        editor.commit();
    }

    public static void saveUser(User user, Context context) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        // Gson turns the User's fields into one JSON string under the "user" key, and getUser
        // parses it back.
        String json = gson.toJson(user);
        editor.putString("user", json);
        editor.commit();
    }

    public static User getUser(Context context) {
        SharedPreferences prefs = getPrefs(context);
        Gson gson = new Gson();
        // With no saved user the text is empty, and Gson returns null for empty input, so getUser
        // returns null before saveUser or after clearUser.
        String json = prefs.getString("user", "");
        // Each call builds a new User from the stored text, so changes to the returned object stay
        // unsaved until saveUser is called with it.
        return gson.fromJson(json, User.class);
    }

    public static void clearUser(Context context) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("user");
        editor.commit();
    }

    public static void saveStores(Context context, List<Stores> stores) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        // The whole list is replaced by one JSON array string on every save.
        String json = gson.toJson(stores);
        editor.putString("stores", json);
        editor.commit();
    }

    public static List<Stores> getStores(Context context) {
        SharedPreferences prefs = getPrefs(context);
        Gson gson = new Gson();
        // Nothing saved, or a cleared list, reads as no stores.
        String json = prefs.getString("stores", "[]");
        Stores[] storeItems = gson.fromJson(json, Stores[].class);
        List<Stores> storeList = Arrays.asList(storeItems);
        // Arrays.asList gives a fixed-size list, so the entries are copied into an ArrayList that
        // callers may add to or remove from; the default "[]" yields an empty ArrayList.
        storeList = new ArrayList<Stores>(storeList);
        return storeList;
    }

    public static void clearStores(Context context) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("stores");
        editor.commit();
    }

    public static void setLocationPermissionGranted(Context context) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("locationPermission", true);
        editor.commit();
    }

    public static void setLocationPermissionDenied(Context context) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("locationPermission", false);
        editor.commit();
    }

    /**
     * Reads the same default preferences directly and returns false until
     * setLocationPermissionGranted has been called.
     */
    public static boolean hasLocationPermission(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("locationPermission", false);
    }

    public static void saveAdImage(Context context, String adImage) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("adImage", adImage);
        editor.commit();
    }

    public static String getAdImage(Context context) {
        SharedPreferences prefs = getPrefs(context);
        // Returns the stored string as given, or the empty string when none was saved.
        return prefs.getString("adImage", "");
    }

    public static void savePushToken(Context context, String pushToken) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        // Kept under its own key apart from the login token, so clearToken leaves the push token
        // in place.
        editor.putString("pushToken", pushToken);
        editor.commit();
    }

    public static String getPushToken(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString("pushToken", "");
    }
}
