/*
 * Shows the active stores saved in AppPrefs as markers on a Google map and lists the ones inside
 * the visible map area. Tapping a list row or a marker's info window opens a store details screen.
 * onCreate binds the views, keeps stores whose getIs_active is true and builds a location client;
 * onStart connects it. onConnected picks the last known location or a fixed default and passes it
 * to showNearbyStores, which centers the map, draws the markers, fills nearbyStores and sets the
 * adapter. Camera moves refill the list, and the four date labels rebuild the adapter with a
 * filter code.
 */
package com.selritra.kazuwifi2.Activities;

import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.selritra.kazuwifi2.Model.Adapters.NearbyStoresAdapter;
import com.selritra.kazuwifi2.Model.Api.ApiClient;
import com.selritra.kazuwifi2.Model.Objects.Stores;
import com.selritra.kazuwifi2.Model.util.AppPrefs;
import com.selritra.kazuwifi2.Model.util.RecyclerItemTouchListener;
import com.selritra.kazuwifi2.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The marker click, map click, map long click and info window click interfaces are wired by
 * registerMapListeners; the GoogleApiClient callbacks are wired by the builder in onCreate.
 */
public class NearbyActivity extends AppCompatActivity implements View.OnClickListener,GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener, com.google.android.gms.maps.GoogleMap.OnMapClickListener,
        com.google.android.gms.maps.GoogleMap.OnMapLongClickListener, com.google.android.gms.maps.GoogleMap.OnMarkerClickListener, Serializable {

    /**
     * These six fields are set by ButterKnife.bind in onCreate, so they are null before that call.
     */
    @Bind(R.id.nearbyList) RecyclerView mNearbyList;
    @Bind(R.id.thisWeek) TextView mThisWeek;
    @Bind(R.id.sevenDays) TextView mSevenDays;
    @Bind(R.id.thisMonth) TextView mThisMonth;
    @Bind(R.id.thirtyDays) TextView mThirtyDays;
    @Bind(R.id.stats_dates) LinearLayout mStatsDates;

    /**
     * Null until the first showNearbyStores. Each date label tap replaces it with a new adapter
     * over the same nearbyStores list.
     */
    private NearbyStoresAdapter storesAdapter;
    /**
     * Set in onConnected to the last known fix or the fixed default, so it is never null after
     * that. Both opening methods and every adapter read its latitude and longitude.
     */
    private Location userLocation;
    private com.google.android.gms.maps.GoogleMap googleMap;
    private GoogleApiClient googleApiClient;
    /**
     * Holds only the marker most recently added in showNearbyStores.
     */
    private com.google.android.gms.maps.model.Marker storeMarker;
    /**
     * Maps each marker drawn by showNearbyStores to its store; getInfoContents looks the store up
     * here, which is why it is cleared together with googleMap.clear().
     */
    private HashMap<com.google.android.gms.maps.model.Marker,Stores> markerStores;

    /**
     * Last filter code picked in onClick: 1 this week, 2 this month, 3 seven days, 4 thirty days.
     * It stays 0 until a label is tapped.
     */
    private int selectedFilter;
    /**
     * The label currently painted with the accent color; initState points it at mThisWeek.
     */
    private TextView selectedFilterView;

    /**
     * Stores from AppPrefs whose getIs_active is true, filled once in onCreate. Marker drawing and
     * both visible-area scans walk this list.
     */
    private List<Stores> activeStores = new ArrayList<>();
    /**
     * Stores inside the visible map area. Every adapter is built over this list, and list taps
     * index into it by position.
     */
    private List<Stores> nearbyStores = new ArrayList<>();

    // Map type values, selected by mapTypeIndex
    private final int mapTypes[]= {2, 1, 4, 3, 0};
    /**
     * Index 1 picks mapTypes[1], the value 1, which showNearbyStores passes to setMapType.
     */
    private int mapTypeIndex = 1;
    /**
     * Marker whose info window onMarkerClick last opened, or null when onMarkerClick has no window
     * open.
     */
    private com.google.android.gms.maps.model.Marker selectedMarker = null;
    private ApiClient storeApi = new ApiClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby);
        // Binding must come before initState, which reads mThisWeek; before bind that field is
        // still null.
        ButterKnife.bind(this);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // Created before any marker is drawn, since showNearbyStores and getInfoContents both use
        // it.
        markerStores = new HashMap<>();

        initState();

        // Stores whose getIs_active is false get no marker and never reach the list.
        List<Stores> allStores = AppPrefs.getStores(this);
        for(Stores store : allStores){
            if(store.getIs_active()){
                activeStores.add(store);
            }
        }

        // Connected in onStart and disconnected in onStop; its onConnected callback is what first
        // draws the map content.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map is taken synchronously from the fragment in the layout, and every later method
        // assumes googleMap is set.
        googleMap = mapFragment.getMap();
        googleMap.setOnCameraChangeListener(new com.google.android.gms.maps.GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // A change before showNearbyStores has built the list leaves it to that method.
                if (storesAdapter == null) {
                    return;
                }
                // Refill the list with the stores inside the visible map area
                storesAdapter.clearStores();
                // Read on each change, so after a pan or zoom only stores whose coordinates fall
                // inside the new bounds are added; panning to an area with no active stores adds
                // none.
                LatLngBounds vR = googleMap.getProjection().getVisibleRegion().latLngBounds;
                for(int i=0;i<activeStores.size();i++){
                    Stores store = activeStores.get(i);
                    double lat = store.getLat();
                    double lng = store.getLon();
                    LatLng latLng = new LatLng(lat,lng);
                    if(vR.contains(latLng)){
                        nearbyStores.add(store);
                    }
                }
                // The adapter was built over nearbyStores, so notifying it redraws the rows from
                // that list.
                storesAdapter.notifyDataSetChanged();
            }
        });

        // Registered here, before any connection, so marker taps are handled as soon as markers
        // exist.
        registerMapListeners();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Setting the four listeners to null drops the map's references to this activity.
        unregisterMapListeners();
        // The adapter exists only once showNearbyStores has run, hence the null check.
        if (storesAdapter != null) {
            storesAdapter.clearStores();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        googleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a connected client is disconnected, so a stop before onConnected leaves it alone.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
            storesAdapter.clearStores();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Settings replaces this screen: the new activity starts without an animation and this one
        // finishes.
        if(id == R.id.action_settings){
            Intent intent = new Intent(this,SettingsActivity.class);
            startActivity(intent);
            overridePendingTransition(0,0);
            finish();
            return true;
        }

        // The feed item goes back to the previous screen and, unlike settings, falls through to
        // super instead of returning true.
        if(id == R.id.action_feed){
            onBackPressed();
            overridePendingTransition(0,0);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupStoreList(){
        // Each connect calls this; the list keeps the divider and tap listener of the first.
        if (mNearbyList.getLayoutManager() != null) {
            return;
        }
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // Gives this list its own view pool rather than a shared one.
        mNearbyList.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        mNearbyList.setHasFixedSize(true);
        mNearbyList.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).build());
        mNearbyList.setLayoutManager(llm);

        mNearbyList.addOnItemTouchListener(new RecyclerItemTouchListener(this, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row's logo, name, category and distance views become the shared elements of
                // the transition.
                ImageView storeLogo = (ImageView)view.findViewById(R.id.storeImage);
                TextView storeName = (TextView)view.findViewById(R.id.storeName);
                TextView storeCategory = (TextView)view.findViewById(R.id.categoryName);
                TextView storeDistance = (TextView)view.findViewById(R.id.milesFrom);
                // The position indexes nearbyStores, the list the adapter was built over, so both
                // must keep the same order.
                Stores store = nearbyStores.get(position);

                openStoreDetailsFromList(store,storeLogo,storeName,storeCategory,storeDistance);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

    }

    public void openStoreDetailsFromList(Stores store,ImageView logo, TextView name,
                                         TextView category,TextView miles){
        // The details screen receives the user's location, the store's id and this screen's name
        // as the caller.
        Intent intent = new Intent(this, StoreDetailsActivity.class);
        intent.putExtra("location",userLocation);
        intent.putExtra("store",store.getId());
        intent.putExtra("activity_name","NearbyActivity");

        // Shared-element transitions exist from API 21. Older devices get a plain start with the
        // same extras, minus the transition names.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            String storeLogo = logo.getTransitionName();
            String storeName = name.getTransitionName();
            String storeCategory = category.getTransitionName();
            String storeDistance = miles.getTransitionName();

            // Each row view is paired with a fixed transition name from resources. The view's own
            // transition name is also sent as an extra for the details screen to read.
            android.support.v4.app.ActivityOptionsCompat options = android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                    android.support.v4.util.Pair.create(logo,getString(R.string.store_logo_anim_nearby)),
                    android.support.v4.util.Pair.create(name,getString(R.string.store_name_anim_nearby)),
                    android.support.v4.util.Pair.create(category,getString(R.string.store_category_anim_nearby)),
                    android.support.v4.util.Pair.create(miles,getString(R.string.store_miles_anim_nearby)));
            intent.putExtra("transition_image",storeLogo);
            intent.putExtra("transition_name",storeName);
            intent.putExtra("transition_category",storeCategory);
            intent.putExtra("transition_miles",storeDistance);


            startActivity(intent,options.toBundle());
        }else{
            startActivity(intent);
        }

    }

    /**
     * Works like openStoreDetailsFromList but for an info window, which has no distance view. Only
     * three views take part in the transition, and no transition_miles extra is sent.
     */
    public void openStoreDetailsFromMap(Stores store,ImageView logo, TextView name,
                                         TextView category){
        Intent intent = new Intent(this, StoreDetailsActivity.class);
        intent.putExtra("location",userLocation);
        intent.putExtra("store",store.getId());
        intent.putExtra("activity_name","NearbyActivity");

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            String storeLogo = logo.getTransitionName();
            String storeName = name.getTransitionName();
            String storeCategory = category.getTransitionName();

            android.support.v4.app.ActivityOptionsCompat options = android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                    android.support.v4.util.Pair.create(logo,getString(R.string.store_logo_anim_map)),
                    android.support.v4.util.Pair.create(name,getString(R.string.store_name_anim_map)),
                    android.support.v4.util.Pair.create(category,getString(R.string.store_category_anim_map)));
            intent.putExtra("transition_image",storeLogo);
            intent.putExtra("transition_name",storeName);
            intent.putExtra("transition_category",storeCategory);

            startActivity(intent,options.toBundle());
        }else{
            startActivity(intent);
        }
    }

    private void showNearbyStores(Location location){
        // Centers the map on the given location at zoom level 14.
        googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(),location.getLongitude()),14));
        googleMap.setMapType(mapTypes[mapTypeIndex]);
        googleMap.setTrafficEnabled(false);

        googleMap.getUiSettings().setZoomControlsEnabled(true);

        // Bounds of the area now on screen decide which stores enter nearbyStores; every active
        // store still gets a marker.
        LatLngBounds vR = googleMap.getProjection().getVisibleRegion().latLngBounds;

        // One icon descriptor is shared by all store markers.
        com.google.android.gms.maps.model.BitmapDescriptor storeIcon =
                com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.map_marker_store);

        // A reconnect draws the markers afresh instead of adding a second set.
        googleMap.clear();
        markerStores.clear();

        // Each marker's title and snippet are the store's title and category, which
        // getInfoContents shows back.
        for(int i=0;i<activeStores.size();i++){
            Stores store = activeStores.get(i);
            double lat = store.getLat();
            double lng = store.getLon();
            LatLng latLng = new LatLng(lat,lng);
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(latLng)
                    .icon(storeIcon)
                    .title(store.getTitle())
                    .snippet(store.getCategory());
            storeMarker = googleMap.addMarker(markerOptions);
            if(vR.contains(latLng)){
                nearbyStores.add(store);
            }
            // Keyed by the marker returned from addMarker, the same object getInfoContents later
            // receives.
            markerStores.put(storeMarker,store);
        }

        // Info window and list setup run after the markers exist; setupStoreList returns at once
        // on later calls.
        setupMapInfoWindow();
        setupStoreList();

        // Filter code 0 is used here, while onClick uses 1 to 4. The adapter is built from
        // userLocation, the same object onConnected(Bundle) passes in.
        storesAdapter = new NearbyStoresAdapter(this,nearbyStores,
                userLocation.getLatitude(),userLocation.getLongitude(),0);
        // Setting the adapter shows nearbyStores as collected in the loop above.
        mNearbyList.setAdapter(storesAdapter);

    }

    private void setupMapInfoWindow(){
        // Returning null from getInfoWindow makes the map keep its default frame and ask
        // getInfoContents for the inner view.
        googleMap.setInfoWindowAdapter(new com.google.android.gms.maps.GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(final com.google.android.gms.maps.model.Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
                // The store is found in markerStores by the tapped marker; every marker drawn by
                // showNearbyStores has an entry.
                final Stores store = markerStores.get(marker);
                View view = getLayoutInflater()
                        .inflate(R.layout.map_item,null);
                final TextView storeName = (TextView) view.findViewById(R.id.map_store_name);
                final TextView storeCategory = (TextView)view.findViewById(R.id.map_category_name);
                final ImageView storeImage = (ImageView)view.findViewById(R.id.map_store_image);
                AppCompatImageButton storeFab = (AppCompatImageButton)view.findViewById(R.id.map_info_fab);

                storeName.setText(marker.getTitle());
                storeCategory.setText(marker.getSnippet());

                // Glide shows the placeholder until the logo at store.getLogo() has loaded.
                Glide.with(NearbyActivity.this)
                        .load(store.getLogo())
                        .placeholder(R.drawable.kazu_placeholder)
                        .into(storeImage);
                // Replaces the activity, set in registerMapListeners, as the info window click
                // listener. The new listener is bound to the store whose contents were built last,
                // so tapping the window opens that store's details.
                googleMap.setOnInfoWindowClickListener(new com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener(){

                    @Override
                    public void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
                        openStoreFromInfoWindow(store,storeImage,storeName,storeCategory);
                    }
                });

                return view;
            }
        });
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The last location is read only when AppPrefs reports the permission. getLastLocation can
        // still return null, for example with no recent fix, and that case falls to the default
        // below.
        if(AppPrefs.hasLocationPermission(this)){
            userLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            googleMap.setMyLocationEnabled(true);
        }
        if(userLocation == null){
            // Fall back to a fixed default location
            userLocation = new Location("");
            // Without the permission or a last location, setMyLocationEnabled gets false and the adapter receives these fixed
            // coordinates in place of the user's.
            userLocation.setLatitude(25.790014);
            userLocation.setLongitude(-80.189896);
            googleMap.setMyLocationEnabled(false);
        }

        // Runs on every connect, so each onStart redraws the markers and rebuilds the adapter.
        showNearbyStores(userLocation);
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Passes the info window's views to openStoreDetailsFromMap unchanged.
     */
    private void openStoreFromInfoWindow(Stores store, ImageView storeImage,
                                         TextView storeName, TextView storeCategory){
        openStoreDetailsFromMap(store,storeImage,storeName,storeCategory);
    }

    @Override
    public void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {

    }

    /**
     * Map taps and long presses are received, and their positions go unused.
     */
    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onMapLongClick(LatLng latLng) {

    }

    @Override
    public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
        // Move the camera slightly above the marker so its info window fits
        LatLng latLng = marker.getPosition();
        Point locationPoint = googleMap.getProjection()
                .toScreenLocation(latLng);
        // Moving the point 60 pixels up and centering the camera there leaves the marker 60 pixels
        // below center. A marker drawn at (300, 800) centers the camera on the map position under
        // (300, 740).
        locationPoint.set(locationPoint.x, locationPoint.y - 60);
        googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(googleMap.getProjection()
                .fromScreenLocation(locationPoint)));

        // Tapping the selected marker again clears the selection without calling showInfoWindow(). Tapping
        // another marker calls hideInfoWindow() on the old one and showInfoWindow() on the new one. Every path returns true.
        if(selectedMarker != null){
            selectedMarker.hideInfoWindow();
            if (selectedMarker.equals(marker)) {
                selectedMarker = null;
                return true;
            }
        }
        // When no marker is selected, or a different one was, the tapped marker opens its window
        // and becomes the selection.
        marker.showInfoWindow();
        selectedMarker = marker;
        // Returning true stops the map's own marker-click handling, so only the window opened here
        // is shown.
        return true;
    }

    /**
     * Sets this activity as googleMap's marker click, map long click, info window click and map click
     * listener. unregisterMapListeners sets the same four back to null.
     */
    private void registerMapListeners(){
        googleMap.setOnMarkerClickListener(this);
        googleMap.setOnMapLongClickListener(this);
        googleMap.setOnInfoWindowClickListener(this);
        googleMap.setOnMapClickListener(this);
    }

    private void unregisterMapListeners(){
        // The null check lets this run even when googleMap was never assigned.
        if(googleMap != null){
            googleMap.setOnMarkerClickListener(null);
            googleMap.setOnMapLongClickListener(null);
            googleMap.setOnInfoWindowClickListener(null);
            googleMap.setOnMapClickListener(null);
        }
    }

    private void initState(){
        // mThisWeek starts as the selected label, so the first tap on another label paints it back
        // to the primary color.
        selectedFilterView = mThisWeek;
    }

    /**
     * Each label first paints the previous selection with the primary color and then itself with
     * the accent color. It then records its filter code and builds a new adapter over nearbyStores
     * with that code. Tapping the already selected label paints it primary then accent, so it
     * stays highlighted and the adapter is still rebuilt.
     */
    @Override
    public void onClick(View v) {
        if (v == mThirtyDays) {
            selectedFilterView.setBackgroundColor(getResources().getColor(
                    R.color.colorPrimary));
            mThirtyDays.setBackgroundColor(getResources().getColor(
                    R.color.colorAccent));
            selectedFilter = 4;
            selectedFilterView = mThirtyDays;

            // storesAdapter now points at this new adapter, so the camera listener refreshes this
            // one from then on.
            storesAdapter = new NearbyStoresAdapter(this,nearbyStores,userLocation.getLatitude(),
                    userLocation.getLongitude(),4);
            mNearbyList.setAdapter(storesAdapter);
        }
        if (v == mThisWeek) {
            selectedFilterView.setBackgroundColor(getResources().getColor(
                    R.color.colorPrimary));
            mThisWeek.setBackgroundColor(getResources().getColor(
                    R.color.colorAccent));
            selectedFilter = 1;
            selectedFilterView = mThisWeek;

            storesAdapter = new NearbyStoresAdapter(this,nearbyStores,userLocation.getLatitude(),
                    userLocation.getLongitude(),1);
            mNearbyList.setAdapter(storesAdapter);
        }
        if (v == mThisMonth) {
            selectedFilterView.setBackgroundColor(getResources().getColor(
                    R.color.colorPrimary));
            mThisMonth.setBackgroundColor(getResources().getColor(
                    R.color.colorAccent));
            selectedFilter = 2;
            selectedFilterView = mThisMonth;

            storesAdapter = new NearbyStoresAdapter(this,nearbyStores,userLocation.getLatitude(),
                    userLocation.getLongitude(),2);
            mNearbyList.setAdapter(storesAdapter);
        }
        if (v == mSevenDays) {
            selectedFilterView.setBackgroundColor(getResources().getColor(
                    R.color.colorPrimary));
            mSevenDays.setBackgroundColor(getResources().getColor(
                    R.color.colorAccent));
            selectedFilter = 3;
            selectedFilterView = mSevenDays;

            storesAdapter = new NearbyStoresAdapter(this,nearbyStores,userLocation.getLatitude(),
                    userLocation.getLongitude(),3);
            mNearbyList.setAdapter(storesAdapter);
        }
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // Leaving by back, including through the feed menu item, plays no transition animation.
        overridePendingTransition(0,0);
    }
}
