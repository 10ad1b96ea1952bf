/*
 * Robolectric tests drive the Nearby screen from login state that logIn writes to AppPrefs:
 * stores, token and the location answer. They reach the screen through MainActivity's map menu
 * item or through a direct intent. The tests read the map fragment's child views and the store
 * list as flat text through texts and collect. They act on the screen with viaMarker, tap and the
 * period tabs. Every test prepares AppPrefs and, where needed, the last known GPS fix before the
 * activity is built, so the screen starts from that state. open and tap call TestEnv.await with a
 * condition that already holds before any view is read.
 */
package com.selritra.kazuwifi2.Activities;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.selritra.kazuwifi2.Model.Adapters.NearbyStoresAdapter;
import com.selritra.kazuwifi2.Model.Objects.Cache;
import com.selritra.kazuwifi2.Model.Objects.Stores;
import com.selritra.kazuwifi2.Model.util.AppPrefs;
import com.selritra.kazuwifi2.R;
import com.selritra.kazuwifi2.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The Nearby screen, opened from the feed's menu (and with no known location). */
@RunWith(RobolectricTestRunner.class)
public class NearbyActivityTest {

    @Test
    public void nearbyFromTheFeedMenuListsTheStoresInViewAndOpensThem() throws Exception {
        // The location answer is granted here, so the screen can use the GPS fix set below rather
        // than the fixed location.
        Context app = logIn(true);
        List<Stores> stores = AppPrefs.getStores(app);
        // The fourth saved store is marked inactive, and the map assertion below lists only three
        // titles.
        stores.get(3).setIs_active(false);
        AppPrefs.saveStores(app, stores);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.769);
        here.setLongitude(-80.192);
        // Sets the last known GPS fix on the shadow LocationManager before MainActivity is built.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The map menu item only queues an intent on the shadow; open builds NearbyActivity from
        // that intent.
        shadowOf(main).clickMenuItem(R.id.action_map);
        NearbyActivity nearby = open(NearbyActivity.class, shadowOf(main).getNextStartedActivity());

        assertEquals("[Harbor Coffee, Bayside Books, Sunset Tacos]", texts(map(nearby)));
        // Before the camera moves, the list holds one row, with the store name, category, distance
        // and label.
        assertEquals("[Bayside Books, Books, 0.1 mi, Distance]", texts(nearby.findViewById(R.id.nearbyList)));
        ((SupportMapFragment) nearby.getSupportFragmentManager().findFragmentById(R.id.map)).getMap()
                .moveCamera(CameraUpdateFactory.newLatLng(new LatLng(25.7951, -80.188)));
        // After the camera moves north, the row changes to Harbor Coffee at 1.8 mi, while the tap
        // below still sends the GPS latitude.
        TestEnv.await(() -> true);
        assertEquals("[Harbor Coffee, Food & Drink, 1.8 mi, Distance]", texts(nearby.findViewById(R.id.nearbyList)));

        // The order is thisWeek, sevenDays, thisMonth, thirtyDays. The first tab is highlighted at
        // start, and each click moves the highlight to the clicked tab only.
        assertEquals("[1, 0, 0, 0]", highlighted(nearby));
        nearby.findViewById(R.id.thirtyDays).performClick();
        assertEquals("[0, 0, 0, 1]", highlighted(nearby));
        nearby.findViewById(R.id.sevenDays).performClick();
        assertEquals("[0, 1, 0, 0]", highlighted(nearby));

        // Tapping the first row starts StoreDetailsActivity with the store number 1 and the
        // Location parcel that holds the GPS fix.
        tap(nearby.findViewById(R.id.nearbyList));
        Intent details = shadowOf(nearby).getNextStartedActivity();
        assertEquals(StoreDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1, details.getIntExtra("store", 0));
        assertEquals(25.769, ((Location) details.getParcelableExtra("location")).getLatitude(), 0);

        // Opening Sunset Tacos through its marker and info window sends store 3.
        assertEquals(3, viaMarker(nearby, "Sunset Tacos").getIntExtra("store", 0));
    }

    @Test
    public void nearbyWithoutAKnownLocationMeasuresFromTheFixedOne() throws Exception {
        // The same distance appears whether the location answer is denied or granted, because no
        // GPS fix is set in this test.
        for (boolean granted : new boolean[]{false, true}) {
            NearbyActivity nearby = open(NearbyActivity.class, new Intent(logIn(granted), NearbyActivity.class));
            assertEquals("[Harbor Coffee, Food & Drink, 0.4 mi, Distance]", texts(nearby.findViewById(R.id.nearbyList)));
        }
        AppPrefs.clearStores(RuntimeEnvironment.getApplication()); // as each reload of the stores does first
        // Once the stores are cleared, the list shows no visible texts at all.
        assertEquals("[]", texts(open(NearbyActivity.class, new Intent(RuntimeEnvironment.getApplication(), NearbyActivity.class))
                .findViewById(R.id.nearbyList)));
    }

    @Test
    public void aCameraChangeBeforeTheClientConnectsAndAReconnectLeaveOneWorkingList() throws Exception {
        // The activity is only created here, so the camera change below happens before start and
        // resume.
        ActivityController<NearbyActivity> nearby = Robolectric.buildActivity(NearbyActivity.class,
                new Intent(logIn(false), NearbyActivity.class)).create();
        GoogleMap map = ((SupportMapFragment) nearby.get().getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(25.79, -80.19))); // the map lays out first
        TestEnv.await(() -> true);
        // Starts the activity after the early camera change, then puts it through a full
        // pause-stop-restart cycle.
        nearby.start().resume().visible();
        nearby.pause().stop().restart().start().resume();
        TestEnv.await(() -> true); // connected again
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(25.79, -80.19), 11));
        TestEnv.await(() -> true);
        RecyclerView list = (RecyclerView) nearby.get().findViewById(R.id.nearbyList);
        // With the wider zoom, all four stores are in the adapter.
        assertEquals(4, list.getAdapter().getItemCount());
        // A bottom decoration height of 1 on the first row is the check that one list, and not a
        // doubled one, is left.
        assertEquals(1, list.getLayoutManager().getBottomDecorationHeight(list.getChildAt(0)));
    }

    @Test
    public void aRowReboundToAStoreWithACachedLogoKeepsThatLogo() throws Exception {
        NearbyActivity nearby = open(NearbyActivity.class, new Intent(logIn(false), NearbyActivity.class));
        RecyclerView list = (RecyclerView) nearby.findViewById(R.id.nearbyList);
        List<Stores> stores = AppPrefs.getStores(nearby);
        // Gives the list a fresh adapter over the saved stores with 0 for its three int arguments.
        NearbyStoresAdapter adapter = new NearbyStoresAdapter(nearby, stores, 0, 0, 0);
        list.setAdapter(adapter);
        // Waits until row 0 exists, because binding needs a laid-out holder.
        TestEnv.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        NearbyStoresAdapter.Holder row = (NearbyStoresAdapter.Holder) list.findViewHolderForAdapterPosition(0);
        ImageView logo = (ImageView) row.itemView.findViewById(R.id.storeImage);
        // Clears Glide's request on the logo and its memory cache, so only the LRU bitmap put
        // below can serve store 1.
        Glide.clear(logo);
        Glide.get(nearby).clearMemory();
        Bitmap cached = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The Cache LRU is keyed by the store id. The bitmap is 8 by 8 and is checked below by
        // identity.
        Cache.getInstance().getLru().put(stores.get(1).getId(), cached);
        adapter.bindViewHolder(row, 0); // its logo starts loading
        adapter.bindViewHolder(row, 1); // the row recycled for a store whose logo is cached
        // Waits one second of wall-clock time for the first store's logo load to finish.
        long end = System.currentTimeMillis() + 1000;
        TestEnv.await(() -> System.currentTimeMillis() > end); // the first logo has come by now
        // The bitmap is removed from the cache before the check, so the drawable must be the one
        // set during binding.
        Cache.getInstance().getLru().remove(stores.get(1).getId());
        assertSame(cached, ((BitmapDrawable) logo.getDrawable()).getBitmap());
    }

    /** Logs in as LoginActivity does: the server's token, user and stores go to AppPrefs, and the location answer. */
    static Context logIn(boolean locationGranted) throws Exception {
        // TestEnv.logIn returns the context that holds the saved token, user and stores.
        Context app = TestEnv.logIn();
        if (locationGranted) {
            // Grants both location permissions on the shadow application, then records the granted
            // answer in AppPrefs.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
            AppPrefs.setLocationPermissionGranted(app);
        } else {
            AppPrefs.setLocationPermissionDenied(app);
        }
        return app;
    }

    /**
     * Builds the activity, runs it through setup, and waits once before returning it.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestEnv.await(() -> true);
        return activity;
    }

    /**
     * Returns the map fragment's root view. Markers and the info window are read as its children.
     */
    static ViewGroup map(FragmentActivity activity) {
        return (ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
    }

    /** Taps the store's marker, then its info window, and returns the intent that starts. */
    static Intent viaMarker(NearbyActivity nearby, String title) {
        ViewGroup map = map(nearby);
        // Clicks every child whose content description equals the title, so a duplicate title is
        // clicked more than once.
        for (int i = 0; i < map.getChildCount(); i++) {
            if (title.equals(map.getChildAt(i).getContentDescription())) map.getChildAt(i).performClick();
        }
        // The last child is taken as the info window that the marker click opened.
        map.getChildAt(map.getChildCount() - 1).performClick();
        // Returns null if neither click started an activity.
        return shadowOf(nearby).getNextStartedActivity();
    }

    /** The texts, or else content descriptions, of the visible views under v, in order. */
    static String texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // A TextView gives its text even when empty, and other views give a non-null content
        // description.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        else if (v.getContentDescription() != null) out.add(v.getContentDescription().toString());
        // Walks the children depth-first in child order, so texts keep the on-screen order of the
        // hierarchy.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** 1 for the highlighted period tab, 0 for the others. */
    static String highlighted(Activity activity) {
        List<Integer> out = new ArrayList<>();
        for (int tab : new int[]{R.id.thisWeek, R.id.sevenDays, R.id.thisMonth, R.id.thirtyDays}) {
            // Each tab's background must be a ColorDrawable, or the cast fails.
            int color = ((ColorDrawable) activity.findViewById(tab).getBackground()).getColor();
            // A tab counts as highlighted only when its color equals colorAccent.
            out.add(color == activity.getResources().getColor(R.color.colorAccent) ? 1 : 0);
        }
        return out.toString();
    }

    /** A finger tap on the first row. */
    static void tap(View list) {
        TestEnv.await(() -> true);
        long t = SystemClock.uptimeMillis();
        // Sends a down event and then an up event 50 ms later at (20, 20) in the list's
        // coordinates, which falls in the first row.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));
    }

}
