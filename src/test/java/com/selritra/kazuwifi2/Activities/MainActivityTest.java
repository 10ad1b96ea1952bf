/*
 * Tests the ads feed in MainActivity after a real login. Before each test the user logs in through
 * LoginActivity with location granted, and the intent it starts is kept so each open() launches
 * the feed as login would. Helpers open the feed and wait for an exact item count, bring a card
 * into view, read its text, drain started intents, fire pull-to-refresh and scroll in the next
 * page. After each test the API address is restored.
 */
package com.selritra.kazuwifi2.Activities;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_CALENDAR;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.anupcowkur.reservoir.Reservoir;
import com.selritra.kazuwifi2.Model.Objects.Ads;
import com.selritra.kazuwifi2.Model.Objects.Stores;
import com.selritra.kazuwifi2.Model.util.AppPrefs;
import com.selritra.kazuwifi2.R;
import com.selritra.kazuwifi2.TestEnv;
import com.zennelia.WiFiBaus.PictureActivity;

import java.io.File;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/** The ads feed (MainActivity with AdAdapter) against the replacement API. Seed page 1 by distance from
 *  Palm Fitness: ads 6 (event), 5 (Instagram), 7, 3 (RSVP), 1; page 2: ads 4, 2. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Intent start;
    /**
     * Each open() replaces controller, main and list, so helpers act on the feed opened last.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private RecyclerView list;

    /** Logs in the way the user does: LoginActivity saves token, user and stores and opens the feed. */
    @Before
    public void logIn() throws Exception {
        TestEnv.start();
        // 1 << 20 sets the cache size to 1,048,576 bytes.
        Reservoir.init(app, 1 << 20); // LaunchActivity does these two before any login
        net.danlew.android.joda.JodaTimeAndroid.init(app);
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        // Location is granted before login, so login records it as allowed.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((TextView) login.findViewById(R.id.input_email)).setText("demo@example.com");
        ((TextView) login.findViewById(R.id.input_password)).setText("demo1234");
        login.findViewById(R.id.btn_login).performClick();
        // The first activity login starts is kept as the feed's intent; login starts it only after
        // its calls complete, hence the wait.
        TestEnv.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        start = shadowOf(login).getNextStartedActivity();
    }

    @After
    public void backOnline() {
        // Runs after every test, so the unreachable address the offline test sets never leaks into
        // the next one.
        System.setProperty("kazuwifi.api.url", TestEnv.api.baseUrl());
    }

    private void locateAtPalmFitness() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.7617);
        here.setLongitude(-80.2200);
        // Tests that check order or distance set this fix before open(); without it the feed falls
        // back to the no-location case.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private void open(int ads) {
        controller = Robolectric.buildActivity(MainActivity.class, start).setup();
        main = controller.get();
        list = (RecyclerView) main.findViewById(R.id.list);
        // Waits for an exact count, such as 5 for the first page, so a partial load does not pass.
        TestEnv.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == ads);
    }

    private View card(int position) {
        list.scrollToPosition(position);
        // The scroll takes effect in a later layout pass, so the test waits for the holder before
        // reading it.
        TestEnv.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) card(position).findViewById(id)).getText().toString();
    }

    private Intent started() {
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Reads SwipeRefreshLayout's private listener field by name and calls onRefresh directly, the
     * call a pull gesture would make.
     */
    private void refresh() {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(main.findViewById(R.id.swipe), "mListener")).onRefresh();
    }

    /** Scrolls down until the next page is in, then back to the top. */
    private void loadNextPage(int ads) {
        // 100000 px reaches the end and triggers the next page; card(0) then scrolls back so later
        // reads start at the top.
        list.scrollBy(0, 100000);
        TestEnv.await(() -> list.getAdapter().getItemCount() == ads);
        card(0);
    }

    @Test
    public void feedShowsNearestAdsAsCardsLoadsNextPageOnScrollAndReloadsOnPull() {
        locateAtPalmFitness();
        open(5);
        assertEquals("Palm Fitness", text(0, R.id.storeName));
        assertEquals("Fitness", text(0, R.id.storeCategory));
        // The fix sits at the first store, so its distance rounds to 0.0 miles.
        assertEquals("0.0 mi", text(0, R.id.milesFrom));
        assertEquals("Sunrise yoga\nOn the beach.", text(0, R.id.description));
        // Waits until the image is no longer the placeholder drawable.
        TestEnv.await(() -> shadowOf(((ImageView) card(0).findViewById(R.id.storeImage)).getDrawable()).getCreatedFromResId()
                != R.drawable.kazu_placeholder); // the logo came
        // Page 2 adds two ads, so 5 becomes 7.
        loadNextPage(7);
        assertEquals("Sunset Tacos", text(6, R.id.storeName));
        card(0); // one pulls at the top
        refresh();
        // Refresh clears the list at once and then reloads page 1 alone, so the count goes 7, 0,
        // 5.
        assertEquals(0, list.getAdapter().getItemCount());
        TestEnv.await(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("Palm Fitness", text(0, R.id.storeName));
    }

    @Test
    public void feedWithoutLastLocationOrPermissionLoadsUnsortedAds() {
        open(5);
        // With no last location the feed shows this dialog, and a different store leads.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.cannot_find_location_title), dialog.getTitleView().getText().toString());
        assertEquals("Bayside Books", text(0, R.id.storeName));
        assertEquals("1.7 mi", text(0, R.id.milesFrom));
        // Location allowed at login but the permission revoked since: the feed shows without distances
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        // Opening again after the revoke shows N/A instead of a distance.
        open(5);
        assertEquals("N/A", text(0, R.id.milesFrom));
    }

    @Test
    public void viewedAdsAreSentEveryTenSeconds() {
        locateAtPalmFitness();
        open(5);
        // The id comes from the tag set on each card; ad 1's total is a control that must not
        // change.
        int shown = ((Ads) card(0).getTag()).getId(), before = TestEnv.api.totalViews(shown), unseen = TestEnv.api.totalViews(1);
        // Advancing the main looper clock by 10 seconds triggers one report, raising the shown
        // ad's total by exactly 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TestEnv.await(() -> TestEnv.api.totalViews(shown) == before + 1);
        assertEquals(unseen, TestEnv.api.totalViews(1));
    }

    @Test
    public void offlineShowsCachedAdsAndNoInternet() {
        locateAtPalmFitness();
        open(5);
        loadNextPage(7);
        // Both pages, then a refresh back to 5, so page 1 is the latest load before the network is
        // cut.
        refresh();
        TestEnv.await(() -> list.getAdapter().getItemCount() == 5);
        controller.pause();
        ShadowConnectivityManager cm = shadowOf(app.getSystemService(ConnectivityManager.class));
        // With no info for either type, NetworkUtils.isConnected returns false.
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        System.setProperty("kazuwifi.api.url", "http://127.0.0.1:1/api/v2/"); // nothing answers
        // The new feed still shows the same first store without the API.
        open(5);
        assertEquals("Palm Fitness", text(0, R.id.storeName));
        refresh();
        // Refreshing offline shows the toast and keeps the 5 cards instead of clearing them.
        assertEquals(main.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(5, list.getAdapter().getItemCount());
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < 5; i++) ids.add(((Ads) card(i).getTag()).getId());
        // Five distinct ids over five cards shows no ad appears twice.
        assertEquals(5, ids.size());
    }

    @Test
    public void cardActionsOpenStoreDetailsShareAndInstagram() {
        // Sharing writes the ad image to external storage, so storage access is granted first.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        locateAtPalmFitness();
        open(5);
        card(0).findViewById(R.id.share_fab).performClick();
        TestEnv.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Share starts a chooser; the share intent itself is its EXTRA_INTENT.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Sunrise yoga\nOn the beach."));
        // The image is saved under the KAZU folder, named after the store.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "KAZU/Palm Fitness.jpg").length() > 0);
        card(2).findViewById(R.id.shareButton).performClick();
        TestEnv.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(((Intent) started().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("Summer sale"));

        // A double tap on the second card's image opens the store's Instagram page in
        // WebViewActivity, passed under the extra KEY.
        doubleTap(card(1).findViewById(R.id.adImage));
        Intent instagram = started();
        assertEquals(WebViewActivity.class.getName(), instagram.getComponent().getClassName());
        assertEquals("https://www.instagram.com/palmfitness", instagram.getStringExtra("KEY"));
        card(0).findViewById(R.id.info_fab).performClick();
        Intent details = started();
        assertEquals(StoreDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The store extra carries the store id, 4 for the first card.
        assertEquals(4, details.getIntExtra("store", 0));
        card(0).findViewById(R.id.infoButton).performClick(); // the swipe panel; opening details freezes the list for its transition
        assertEquals(4, started().getIntExtra("store", 0));
    }

    @Test
    public void aCardWhoseStoreIsNotSavedShowsNoStoreAndItsButtonsDoNothing() {
        List<Stores> stores = AppPrefs.getStores(app);
        // Removing this store leaves the leading cards without a saved store.
        stores.removeIf(store -> store.getId() == 4); // Palm Fitness, whose two ads lead the feed
        AppPrefs.saveStores(app, stores);
        locateAtPalmFitness();
        open(5);
        // Such a card shows an empty store name.
        assertEquals("", text(0, R.id.storeName));
        for (int button : new int[]{R.id.info_fab, R.id.share_fab, R.id.custom_fab, R.id.infoButton, R.id.shareButton})
            card(0).findViewById(button).performClick();
        TestEnv.await(() -> true);
        // None of the five buttons started anything.
        assertNull(started());
        // The card at position 2 belongs to a saved store and still shows it.
        assertEquals("Bayside Books", text(2, R.id.storeName));
    }

    @Test
    @Config(qualifiers = "h800dp") // two cards show, so the last one bound is not the one tapped
    public void eventAdAsksForCalendarThenOpensTheInsertScreenAndRsvpAdSends() throws Exception {
        locateAtPalmFitness();
        open(5);
        // The RSVP card sends its request, confirmed by the success toast.
        card(3).findViewById(R.id.custom_fab).performClick(); // RSVP
        TestEnv.await(() -> main.getString(R.string.rsvp_success).equals(ShadowToast.getTextOfLatestToast()));

        View event = card(0);
        Ads ad = (Ads) event.getTag();
        event.findViewById(R.id.custom_fab).performClick();
        // The first tap asks for calendar access, seen as a started permission-request activity
        // with request code 123.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started().getAction());
        assertEquals(123, shadowOf(main).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{WRITE_CALENDAR}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        main.onRequestPermissionsResult(123, new String[]{WRITE_CALENDAR}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(started()); // a denial does not ask again
        shadowOf(app).grantPermissions(WRITE_CALENDAR);
        main.onRequestPermissionsResult(123, new String[]{WRITE_CALENDAR}, new int[]{PackageManager.PERMISSION_GRANTED});
        // After the grant, the result callback itself opens the insert screen without another tap.
        Intent insert = started();
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
        assertEquals("Sunrise yoga", insert.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("Palm Fitness North Beach", insert.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        // Event dates are parsed as local time with no zone; both sides are divided by 60000 and
        // truncated, so 10:00:42 and 10:00:00 count as the same minute.
        SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        long minute = 60000; // the app keeps the current seconds
        assertEquals(local.parse(ad.getEvent_start_date()).getTime() / minute, insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0) / minute);
        assertEquals(local.parse(ad.getEvent_end_date()).getTime() / minute, insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0) / minute);

        // A one-line description becomes the whole title; calendar access is already granted, so
        // this tap opens the insert screen directly.
        ad.setDescription("Sunrise yoga"); // one line: the title, and no text
        card(0).findViewById(R.id.custom_fab).performClick();
        assertEquals("Sunrise yoga", started().getStringExtra(CalendarContract.Events.TITLE));
    }

    @Test
    public void menuOpensSettingsAndMapAndTheCameraToolbarStartsThePhotoFlow() throws Exception {
        shadowOf(app).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        open(5);
        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), started().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_map);
        assertEquals(NearbyActivity.class.getName(), started().getComponent().getClassName());

        View toolbar = main.findViewById(R.id.fabtoolbar);
        main.findViewById(R.id.fab).performClick();
        // The fab reveals the toolbar holding the camera and picker buttons.
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        app.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.R; // Robolectric cannot scan the photo file into MediaStore
        main.findViewById(R.id.camera).performClick();
        Intent capture = started();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A camera result with no data still leads to the picture screen, whose filename is the
        // output URI the capture intent carried.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        Intent picture = started();
        assertEquals("capture", picture.getStringExtra("picture_type"));
        assertEquals(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString(), picture.getStringExtra("filename"));

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        main.findViewById(R.id.fab).performClick();
        main.findViewById(R.id.image_picker).performClick();
        Intent chooser = started();
        // The picker is a chooser wrapping a request for any image type.
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        picture = started();
        assertEquals(PictureActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals("content://media/1", picture.getStringExtra("filename"));
        // Picking an image also hides the toolbar again.
        assertNotEquals(View.VISIBLE, toolbar.getVisibility());

        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.camera).performClick();
        String photo = started().getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString();
        Thread.sleep(1000); // a screen made a second later names another file
        // The result reaches the recreated activity, which must still hold the output URI chosen
        // before the recreate.
        controller.recreate(); // while the camera app is open
        controller.get().onActivityResult(0, Activity.RESULT_OK, null);
        assertEquals(photo, shadowOf(controller.get()).getNextStartedActivity().getStringExtra("filename"));
    }

    @Test
    public void wifiOnReloadsStoresThenAdsAndReturningToForegroundRefreshesPendingAds() {
        locateAtPalmFitness();
        open(5);
        for (int reload = 0; reload < 2; reload++) { // the second reload keeps each store once
            loadNextPage(7);
            app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
            // Turning Wi-Fi on schedules a reload: 4900 ms later the list still has 7, and at 5000
            // ms it reloads to 5.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
            assertEquals(7, list.getAdapter().getItemCount());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TestEnv.await(() -> list.getAdapter().getItemCount() == 5);
            // The stores are reloaded too, and the count stays 4 in both rounds.
            assertEquals(4, AppPrefs.getStores(app).size());
        }

        // Joining the hotspot's Wi-Fi marks ads as pending; the next return to the app refreshes once
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("KazuWiFi");
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // AdManager compares this broadcast with its last hotspot state.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        loadNextPage(7);
        // Stop then start is a trip to the background and back: the first return clears and
        // reloads (0, then 5); the second, with no new join, keeps the 7 loaded.
        controller.pause().stop().restart().start().resume();
        assertEquals(0, list.getAdapter().getItemCount());
        TestEnv.await(() -> list.getAdapter().getItemCount() == 5);
        loadNextPage(7);
        controller.pause().stop().restart().start().resume();
        assertEquals(7, list.getAdapter().getItemCount());

        // After destroy, the Wi-Fi broadcast finds no feed, which the log under this tag records
        // as IS NULL.
        controller.pause().stop().destroy(); // a closed feed is not reloaded
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("IS NULL", ShadowLog.getLogsForTag("WIFICALLBACK :: ").get(0).msg);
    }

    /**
     * Sends down, up, down, up at 0, 50, 100 and 150 ms after t, all at point (1,1), so the view
     * sees two taps in quick succession.
     */
    private static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 1, 1, 0));
        }
    }
}
