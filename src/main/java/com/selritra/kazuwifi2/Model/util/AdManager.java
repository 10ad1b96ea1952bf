/*
 * Keeps one shared instance that registers itself on the Application both as an activity lifecycle
 * callback and as a receiver of connectivity changes. From lifecycle events it tracks which
 * activities are started; when the first one starts after every tracked activity had stopped, each
 * listener gets onRefreshCheck. From connectivity broadcasts it compares the hotspot check with
 * the last known state and calls onAdsLoading only on a change from off to on. getInstance runs
 * init first, so any Context reaches the instance; onAdLoaded is never called in this class.
 */
package com.selritra.kazuwifi2.Model.util;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.selritra.kazuwifi2.Model.Objects.Ads;
import com.selritra.kazuwifi2.Model.net.WifiNotifier;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the app comes back to the foreground (onRefreshCheck) and when the
 * device joins the hotspot's Wi-Fi (onAdsLoading).
 */
public class AdManager extends BroadcastReceiver implements Application.ActivityLifecycleCallbacks {

    public interface AdManagerListener {
        void onAdLoaded(Ads ad);

        void onRefreshCheck();

        void onAdsLoading();
    }

    private static AdManager instance;
    private Application application;
    /**
     * The copy-on-write list iterates over a snapshot, so a listener may add or remove itself
     * while being notified without a ConcurrentModificationException.
     */
    private final List<AdManagerListener> listeners = new CopyOnWriteArrayList<>();
    private final Set<Activity> startedActivities = new HashSet<>();
    private boolean wasInBackground;
    private boolean onKazuWifi;

    public static synchronized void init(Application application) {
        // Once per Application (a test host makes a new one per test).
        if (instance != null && instance.application == application)
            return;
        instance = new AdManager();
        instance.application = application;
        // Seeding the flag here means a device already on the hotspot Wi-Fi at init does not fire
        // onAdsLoading on the first broadcast.
        instance.onKazuWifi = WifiNotifier.isConnectedToKazuWifi(application);
        application.registerActivityLifecycleCallbacks(instance);
        application.registerReceiver(instance, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static AdManager getInstance(Context context) {
        init((Application) context.getApplicationContext());
        return instance;
    }

    public void addListener(AdManagerListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AdManagerListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only a false-to-true change notifies: false then true fires once, true then true fires
        // nothing, and true then false rearms it for the next join.
        boolean connected = WifiNotifier.isConnectedToKazuWifi(context);
        if (connected && !onKazuWifi)
            for (AdManagerListener listener : listeners)
                listener.onAdsLoading();
        onKazuWifi = connected;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The check runs before the add, so only the first activity to start while the set is
        // empty triggers it.
        if (startedActivities.isEmpty() && wasInBackground)
            for (AdManagerListener listener : listeners)
                listener.onRefreshCheck();
        startedActivities.add(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Activities started before init are not counted; a rotation does not count as leaving.
        if (startedActivities.remove(activity) && startedActivities.isEmpty() && !activity.isChangingConfigurations())
            wasInBackground = true;
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
