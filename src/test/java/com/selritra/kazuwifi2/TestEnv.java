package com.selritra.kazuwifi2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.selritra.kazuwifi2.Model.Objects.Stores;
import com.selritra.kazuwifi2.Model.Objects.User;
import com.selritra.kazuwifi2.Model.util.AppPrefs;
import com.selritra.kazuwifi2.Model.util.AppUtils;
import com.selritra.kazuwifi2.loaders.StorePresenter;
import com.selritra.kazuwifi2.loaders.UserPresenter;

import com.selritra.kazuwifi2.stubs.ApiServer;
import com.selritra.kazuwifi2.stubs.PortalServer;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Starts the replacement API and portal on 127.0.0.1, points the app's settings at them, and waits for
 *  the app's network callbacks, which arrive on the main looper. */
public final class TestEnv {

    public static ApiServer api;
    public static PortalServer portal;

    public static synchronized ApiServer start() throws Exception {
        if (api == null) {
            api = ApiServer.start();
            System.setProperty("kazuwifi.api.url", api.baseUrl());
            newPortal();
        }
        return api;
    }

    /** A portal that has not logged in any client yet. */
    public static PortalServer newPortal() throws Exception {
        if (portal != null) portal.stop();
        portal = PortalServer.start(api, 1);
        System.setProperty("kazuwifi.portal.probe", portal.probeUrl());
        return portal;
    }

    /** Logs the seeded user in as LoginActivity does: the server's token, then the user and the stores
     *  that the app's presenters load, into AppPrefs. */
    public static Context logIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        start();
        AppPrefs.saveToken(app, api.login("demo@example.com", "demo1234"));
        boolean[] saved = {false};
        new UserPresenter(new UserPresenter.UserView() {
            public void onUserLoaded(User user) { AppPrefs.saveUser(user, app); }
            public void onUpdateSuccess() {}
            public void onError() {}
        }, app).loadCurrentUser(AppUtils.getAuthToken(app), 1, "demo1234");
        new StorePresenter(new StorePresenter.StoreView() {
            public void onStoreLoaded(Stores stores) {}
            public void onStoresLoaded(List<Stores> stores) { AppPrefs.saveStores(app, stores); saved[0] = true; }
            public void onLoadingStores() {}
            public void onStoresError() {}
        }, app).loadStores(AppUtils.getAuthToken(app));
        await(() -> saved[0] && AppPrefs.getUser(app) != null);
        return app;
    }

    /** Runs the main looper until the condition holds (the requests themselves run on other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
