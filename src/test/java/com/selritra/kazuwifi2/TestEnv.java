package com.selritra.kazuwifi2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selritra.kazuwifi2.stubs.ApiServer;
import com.selritra.kazuwifi2.stubs.PortalServer;

import java.util.function.BooleanSupplier;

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
