/*
 * Shows a paged, pull-to-refresh list of ads and starts photo capture or picking. onCreate loads
 * user and stores, builds the presenters, registers with AdManager and connects a GoogleApiClient,
 * whose onConnected or onConnectionFailed sets the location and calls setupRecyclerView to request
 * page 1; scrolling asks for later pages. Ads arrive one by one in onAdLoaded and collect in
 * pendingAds, which onPause caches under "cache_ad" for offline reads in onResume. A repeating
 * 10-second timer reports shown ad ids. Through the static fields, WifiReceiver makes the last
 * resumed screen reload stores, then ads. Sharing, calendar and camera actions first request
 * runtime permissions.
 */
package com.selritra.kazuwifi2.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.LruCache;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bowyer.app.fabtoolbar.FabToolbar;
import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.reflect.TypeToken;
import com.zennelia.WiFiBaus.PictureActivity;
import com.selritra.kazuwifi2.R;
import com.selritra.kazuwifi2.Model.Adapters.AdAdapter;
import com.selritra.kazuwifi2.Model.Objects.AdButtons;
import com.selritra.kazuwifi2.Model.Objects.AdViews;
import com.selritra.kazuwifi2.Model.Objects.Ads;
import com.selritra.kazuwifi2.Model.Objects.Cache;
import com.selritra.kazuwifi2.Model.Objects.Stores;
import com.selritra.kazuwifi2.Model.Objects.User;
import com.selritra.kazuwifi2.Model.util.AdManager;
import com.selritra.kazuwifi2.Model.util.AppPrefs;
import com.selritra.kazuwifi2.Model.util.AppUtils;
import com.selritra.kazuwifi2.Model.util.EndlessScrollListener;
import com.selritra.kazuwifi2.Model.util.LoadListener;
import com.selritra.kazuwifi2.Model.util.NetworkUtils;
import com.selritra.kazuwifi2.loaders.AdViewsPresenter;
import com.selritra.kazuwifi2.loaders.AdsPresenter;
import com.selritra.kazuwifi2.loaders.StorePresenter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MainActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        AdAdapter.AdActionListener,
        AdManager.AdManagerListener,
        LoadListener, AdViewsPresenter.AdViewsView, AdsPresenter.AdsView, StorePresenter.StoreView,
        pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

    /**
     * Static and shared with WifiReceiver, which posts its delayed reload through it; it outlives
     * any one screen.
     */
    private static Handler mainHandler = new Handler();
    /**
     * Replaced by each onCreate and read by onLoadFinished, so a Wi-Fi reload uses the presenter
     * of the most recently created screen.
     */
    private static StorePresenter staticLoader;
    /**
     * Set in onResume through setCallback and cleared in onDestroy only while it still points at
     * that screen, so a newer screen that resumed first keeps its registration.
     */
    private static LoadListener staticCallback;
    /**
     * Gives a 15-character stamp of eight digits, an underscore and six digits, used in the camera
     * file name.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    /**
     * Computed once per instance and kept in the saved state. launchCamera and onActivityResult
     * both rebuild the photo path from it, so both must keep using this field and the same name
     * pattern, or the result will point at a different file.
     */
    String timeStamp = dateFormat.format(new Date());

    //CHECK FOR STATE PERMISSIONS
    private boolean pendingRefresh = false;
    /**
     * Set by loadAdImage and, while the permission is held, by addToCalendar; each makes the next
     * onRefreshCheck skip its refresh.
     */
    private boolean storagePending = false;
    private boolean calendarPending = false;
    /**
     * Hold the ad and store of the last permission request, from calendar or sharing, so the retry
     * in onRequestPermissionsResult acts on them; a newer request overwrites both.
     */
    private Ads permissionAd;
    private Stores permissionStore;

    /**
     * Asked for together under request code 300; the result handler launches the camera when the
     * first entry, CAMERA, is granted.
     */
    String[] cameraPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    //Butterknife
    @Bind(R.id.list)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipe)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Its click listener is set only in onAdsLoaded, so it does nothing until a page of ads has
     * loaded.
     */
    @Bind(R.id.fab)
    FloatingActionButton mFab;
    @Bind(R.id.camera)
    RelativeLayout mCamera;
    @Bind(R.id.image_picker)
    RelativeLayout mImagePicker;
    /**
     * Given mFab in onCreate; expandFab shows the camera and image_picker rows, and picking either
     * calls slideOutFab.
     */
    @Bind(R.id.fabtoolbar)
    FabToolbar mFabToolbar;
    //Classes
    private AdAdapter adapter;
    private EndlessScrollListener scrollListener;
    //Variables
    private List<Stores> stores;
    private AdAdapter.Holder holder;
    /**
     * Last row buttons reported by the adapter through onButtonsSelected; onRestart restores their
     * visibility and a finished share closes their swipe.
     */
    private AdButtons adButtons;
    /**
     * The list handed to the adapter in setupRecyclerView; offline, onCreate makes it the same
     * object as cachedAds.
     */
    private List<Ads> ads = new ArrayList<>();
    /**
     * Set in onLoadingStores, which must run before onStoreLoaded puts a logo into it keyed by
     * store id.
     */
    private LruCache<Integer, Bitmap> bitmapCache;
    private CountDownTimer refreshTimer;
    /**
     * Chooses in loadAds between the request with coordinates and the one without.
     */
    private boolean hasLocation = false;
    /**
     * firstPage stays 1; currentPage records the page last asked for, and showAdsProgress shows
     * the spinner only while it equals firstPage.
     */
    private int firstPage = 1;
    private int currentPage = 1;
    /**
     * Kept as one object so the Reservoir callback in onResume can refill it in place.
     */
    private List<Ads> cachedAds = new ArrayList<>();
    /**
     * Ads received since the last online refresh; refreshAds replaces it with a new empty list.
     */
    private List<Ads> pendingAds = new ArrayList<>();
    private AdsPresenter adsPresenter;
    private AdViewsPresenter adViewService;
    private User user;
    private GoogleApiClient apiClient;
    /**
     * Stay 0.0 until onConnected sets them, and are passed to the adapter and, when hasLocation is
     * true, to the location request.
     */
    protected double latitude;
    protected double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen recreated while the camera app is open keeps the photo's file name.
        if (savedInstanceState != null) {
            timeStamp = savedInstanceState.getString("timeStamp", timeStamp);
        }
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // setFab links the button to the toolbar before any click listener is set on it.
        mFabToolbar.setFab(mFab);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is not null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //Active user
        user = AppPrefs.getUser(this);

        //Stores from Prefs
        stores = AppPrefs.getStores(this);

        //Loader
        staticLoader = new StorePresenter(this, this);

        // Both presenters get this screen as context and as view, so their results come back to
        // the callbacks below.
        adsPresenter = new AdsPresenter(this, this);
        adViewService = new AdViewsPresenter(this, this);

        //Wifi
        AdManager.init(getApplication());
        // init gets the application object before getInstance is used; the listener added here is
        // what calls onAdLoaded for each ad, and onDestroy removes it.
        AdManager.getInstance(this).addListener(this);

        //Build Google API Client.
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        // connect returns at once; the result comes later in onConnected or onConnectionFailed,
        // both of which call setupRecyclerView, so adapter stays null until then.
        apiClient.connect();

        //Starts 10 second timer
        startCountdown();

        //Use cached ads when offline
        if (!NetworkUtils.isConnected(this)) {
            // cachedAds is still the empty list from its initializer here; the offline branch of
            // onResume fills that same object.
            ads = getCachedAds();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Undoes the registrations made in onCreate and onResume; adapter and apiClient are checked
     * because the connection may never have produced a list.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager.getInstance(this).removeListener(this);
        // The static fields keep no destroyed screen, so the Wi-Fi receiver reaches none.
        if (staticCallback == this) {
            staticCallback = null;
            staticLoader = null;
        }
        cancelCountdown();
        if (adapter != null && adapter.getItemCount() != 0)
            adapter.clearAds();
        if (apiClient != null && apiClient.isConnected())
            apiClient.disconnect();

        // After this the bound view fields are null, which the null checks in onAdsLoaded allow
        // for.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("timeStamp", timeStamp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen as the target of WifiReceiver's delayed reload.
        setCallback(this);
        // A resumed screen counts as being on page 1 again, so the spinner rule in showAdsProgress
        // applies to the next request.
        currentPage = firstPage;
        //Facebook SDK
        AppEventsLogger.activateApp(this);

        if (!NetworkUtils.isConnected(this)) {
            // The read is asynchronous; until onSuccess runs, the list shows what cachedAds
            // already held.
            com.anupcowkur.reservoir.Reservoir.getAsync("cache_ad", new TypeToken<List<Ads>>() {
            }.getType(), new com.anupcowkur.reservoir.ReservoirGetCallback<List<Ads>>() {
                @Override
                public void onSuccess(List<Ads> value) {
                    // Filled in place: offline, onCreate made it the list the adapter shows.
                    cachedAds.clear();
                    cachedAds.addAll(value);
                    ads = cachedAds;
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Exception e) {

                }
            });
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        //Facebook Logger
        AppEventsLogger.deactivateApp(this);

        if (pendingAds.size() == 0) {
            // If no ad came in since the last refresh, the cached list is written back instead, so
            // an empty session does not empty the cache. From here on pendingAds and cachedAds are
            // one object, so later onAdLoaded calls add to cachedAds until refreshAds replaces
            // pendingAds.
            pendingAds = cachedAds;
        }

        //Caching
        com.anupcowkur.reservoir.Reservoir.putAsync("cache_ad", pendingAds, new com.anupcowkur.reservoir.ReservoirPutCallback() {
                    public void onSuccess() {
                    }

                    public void onFailure(Exception e) {
                    }
                }
        );
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        /*Restores the info, share and custom buttons on restart **/
        if (adapter != null) {
            // Acts only when the list exists and a row's buttons were selected before; the custom
            // button gets the icon for its type again via setFabIcon.
            if (adButtons != null) {
                adButtons.getCurrentInfoFab().setVisibility(View.VISIBLE);
                adButtons.getCurrentShareFab().setVisibility(View.VISIBLE);
                setFabIcon(adButtons.getType(), adButtons.getCurrentCustomFab());
            }
        }
    }

    // EndlessScrollListener is also set here to load further pages while scrolling
    private void setupRecyclerView() {
        // Runs from onConnected or onConnectionFailed; each run builds a new adapter and requests
        // page 1.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).build());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter receives the coordinates as they are at this moment, so latitude and
        // longitude must be set before this call.
        adapter = new AdAdapter(ads, this, stores, latitude, longitude, user);
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);

        // Page 1 is requested before the scroll listener is attached.
        loadAds(this, firstPage);

        scrollListener = new EndlessScrollListener(layoutManager, adapter) {
            @Override
            public void onLoadMore(int page) {
                // Stored so that showAdsProgress can tell a later page from the first one.
                currentPage = page;
                loadAds(MainActivity.this, currentPage);
            }
        };

        mRecyclerView.addOnScrollListener(scrollListener);

        //Refresh
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBlue),
                getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshAds();
            }
        });
    }

    //Floating Action Button Icon
    private void setFabIcon(int type, AppCompatImageButton button) {
        // Types 1, 2 and 5 show ic_email, 3 shows ic_cake and 4 icon_instagram; any other value,
        // such as 0 or 7, hides the button with INVISIBLE, which keeps its space in the layout.
        if (type == 1) {
            button.setImageResource(R.drawable.ic_email);
            button.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            button.setImageResource(R.drawable.ic_email);
            button.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            button.setImageResource(R.drawable.ic_cake);
            button.setVisibility(View.VISIBLE);
        } else if (type == 4) {
            button.setImageResource(R.drawable.icon_instagram);
            button.setVisibility(View.VISIBLE);
        } else if (type == 5) {
            button.setImageResource(R.drawable.ic_email);
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.INVISIBLE);
        }
    }

    //Options Menu in Action Bar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    //Select Item in Action bar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Settings returns true, while the map case falls through to super after starting its
        // screen.
        int id = item.getItemId();
        //Select the settings option
        if (id == R.id.action_settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
            //Removes transition animation
            overridePendingTransition(0, 0);
            return true;
        }
        //Select map option
        if (id == R.id.action_map) {
            Intent intent = new Intent(this, NearbyActivity.class);
            startActivity(intent);
            //Removes transition animation
            overridePendingTransition(0, 0);
        }

        return super.onOptionsItemSelected(item);
    }

    //Saves the loaded ad image and shares it with the ad text
    private com.bumptech.glide.request.target.SimpleTarget createShareTarget (final Stores store, final Ads ad) {

        // Glide calls onResourceReady on the main thread with the decoded image, so the file write
        // and the chooser start run there.
        return new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                AppUtils.createAppDirectory();
                final String path = AppUtils.getAppDirectory();
                final Intent share = new Intent(android.content.Intent.ACTION_SEND);

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Quality 100 is the highest JPEG setting; the bytes stay in memory until the
                // folder check passes.
                resource.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // Named after the store title, so sharing a second ad of the same store replaces
                // the first file; isInsideFolder rejects a title whose resolved path leaves the
                // folder, such as one containing "../".
                File destination = new File(path + store.getTitle() + ".jpg");

                try {
                    // Returning here also skips the share chooser, as does an IOException: nothing
                    // is shared without its image.
                    if (!isInsideFolder(new File(path), destination))
                        return;
                    // createNewFile returns false for an existing file, and the stream below then
                    // overwrites it.
                    destination.createNewFile();
                    // try-with-resources closes the stream even when write throws, and that
                    // IOException is caught below.
                    try (FileOutputStream fo = new FileOutputStream(destination)) {
                        fo.write(bytes.toByteArray());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

                String subject = getString(R.string.share_subject);
                // The store title fills the placeholder of share_body_2 through String.format.
                String body = getString(R.string.share_body) + "\n\n"
                        + String.format(getString(R.string.share_body_2), store.getTitle()) + "\n\n"
                        + ad.getDescription() + "\n\n"
                        + "---------" + "\n\n"
                        + getString(R.string.download_App) + "\n"
                        + getString(R.string.app_playstore_link);

                Uri temp = Uri.parse("file:///" + destination.toString());
                share.putExtra(Intent.EXTRA_SUBJECT, subject);
                share.putExtra(Intent.EXTRA_TEXT, body);
                share.putExtra(Intent.EXTRA_STREAM, temp);
                share.setType("image/*");
                startActivity(Intent.createChooser(share, getString(R.string.share_via)));
                // Runs after the chooser is started, closing the swiped row whose share button was
                // used.
                if (adButtons != null && adButtons.getSwipe() != null)
                    adButtons.getSwipe().close();
            }
        };
    }

    /**
     * Compares canonical paths, which resolve ".", ".." and links. The separator is appended so
     * that a sibling such as "/data/appX/f.jpg" does not pass for the folder "/data/app": it does
     * not start with "/data/app/".
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath();
        if (!base.endsWith(File.separator))
            base = base + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    private void requestCameraPermission() {
        // Below Android M permissions are granted at install, so the camera starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) ||
                    (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                    (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                // The rationale toast shows when any of the three has been denied before; the
                // request is sent either way.
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) ||
                        shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                        shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE))
                    Toast.makeText(this, getString(R.string.camera_permission), Toast.LENGTH_LONG).show();
                // Code 300 is answered in onRequestPermissionsResult.
                requestPermissions(cameraPermissions, 300);

            } else launchCamera();
        } else launchCamera();
    }

    private void launchCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The name depends only on timeStamp, so every photo taken in one screen instance goes to
        // the same file and replaces the previous one.
        File file = new File(Environment.getExternalStorageDirectory()
                + File.separator + "Kazu_Camera_" + timeStamp + ".jpg");

        // With EXTRA_OUTPUT the camera app writes the full image to this file, and
        // onActivityResult rebuilds the same path instead of reading the returned intent.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        // Request code 0 selects the camera branch of onActivityResult.
        startActivityForResult(cameraIntent, 0);
    }

    //Overriding for AdAdapter Interface
    @Override
    public void onCustomAction(Activity activity, Ads ad, Stores store) {
        // Called by the adapter with its own activity argument, which addToCalendar uses to start
        // the calendar screen.
        addToCalendar(activity, ad, store);
    }

    @Override
    public void onShareRequested(Stores store, Ads ad) {
        // Goes through loadAdImage so the storage permission is checked first.
        loadAdImage(store, ad);
    }

    @Override
    public void onButtonsSelected(AdButtons adButtons) {
        this.adButtons = adButtons;
    }

    /**
     * Empty, as is onPermissionsDenied; the retries after a grant happen in
     * onRequestPermissionsResult.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * LoadListener Interface
     */
    @Override
    public void onLoadStarted() {
        // Reached from onStoresLoaded through staticCallback, so fresh stores lead to a full list
        // refresh.
        refreshAds();
    }

    @Override
    public void onLoadFinished() {
        // The delayed call from WifiReceiver lands here; results come back through the StoreView
        // callbacks below, and onStoresLoaded then calls onLoadStarted.
        staticLoader.loadStores(AppUtils.getAuthToken(this));
    }

    /**
     * AdManager.AdManagerlistener Interface
     */
    @Override
    public void onAdLoaded(final Ads ad) {
        // Posted to the UI thread, where the adapter is changed elsewhere too; adapter is set only
        // in setupRecyclerView, so this needs the list set up.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.addAd(ad);
                pendingAds.add(ad);
            }
        });
    }

    /**
     * AdsPresenter.AdsView Interface
     */
    //Display Progress
    @Override
    public void showAdsProgress() {
        // Example: page 1 from a refresh or setup shows the spinner, while page 3 from scrolling
        // does not.
        if (currentPage == firstPage) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * The list argument is not read; the click listener of mFab is set here after every page, with
     * the same result each time.
     */
    @Override
    public void onAdsLoaded(List<Ads> ads) {
        /*
         * We add ads to the adapter via onAdLoaded();
         */

        //Stops bar from refreshing
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.finishLoading(MainActivity.this);
                holder = adapter.getHolder();

                // Both view checks allow this to run after onDestroy has unbound the views.
                if (mSwipeRefreshLayout != null) {
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }

                if (mFab != null) {
                    // From Lollipop the button expands the toolbar with the camera and picker
                    // rows; older versions show the dialog from showPictureOptions instead. Both
                    // answer with a toast when offline.
                    if (isLollipopOrLater()) {
                        mFab.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (NetworkUtils.isConnected(MainActivity.this))
                                    mFabToolbar.expandFab();
                                else
                                    Toast.makeText(MainActivity.this,
                                            R.string.no_internet, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        mFab.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (NetworkUtils.isConnected(MainActivity.this))
                                    showPictureOptions();
                                else
                                    Toast.makeText(MainActivity.this,
                                            R.string.no_internet, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }

            }
        });
    }

    private boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    public void showAdsError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (!NetworkUtils.isConnected(MainActivity.this)) {
                    adapter.finishLoading(MainActivity.this);
                }
            }
        });
    }

    @Override
    public void onConnected(Bundle bundle) {

        // hasLocationPermission is the app's stored preference; the system permission is checked
        // again below.
        if (AppPrefs.hasLocationPermission(this)) {
            // With the preference on but neither fine nor coarse location granted, the list is
            // built with hasLocation and the coordinates unchanged, false and 0.0 on a first
            // connection.
            if ((android.support.v4.app.ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) &&
                    (android.support.v4.app.ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                setupRecyclerView();
                return;
            }

            //Get the last known location.
            Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);

            // getLastLocation can return null when no location is known yet.
            if (lastLocation == null) {
                // Fixed fallback coordinates. hasLocation stays false, so loadAds uses the
                // request without location, and these values only reach the adapter.
                latitude = 25.794134;
                longitude = -80.187836;
                hasLocation = false;

                new com.afollestad.materialdialogs.MaterialDialog.Builder(this).title(R.string.cannot_find_location_title)
                        .content(R.string.cannot_find_location_body)
                        .positiveText(R.string.ok)
                        .show();
            } else {
                hasLocation = true;
                latitude = lastLocation.getLatitude();
                longitude = lastLocation.getLongitude();
            }
        } else {
            // Preference off: the same fallback coordinates as above, without the dialog and
            // without asking for a location.
            hasLocation = false;
            latitude = 25.794134;
            longitude = -80.187836;
        }
        setupRecyclerView();
    }

    @Override
    public void onConnectionSuspended(int i) {}

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // The list is still built, with the location fields as they stand.
        setupRecyclerView();
    }

    //Runs again once the calendar permission is granted
    @pub.devrel.easypermissions.AfterPermissionGranted(123)
    public void addToCalendar(final Activity activity, final Ads ad, final Stores store) {
        // A date of the form "YYYY-MM-DDThh:mm:ss" loses its "T" and then matches
        // "yyyy-MM-ddHH:mm:ss"; parse reads from the start, so text after the seconds is ignored.
        // Parsed in the default zone, the times are passed on as local wall time.
        String[] calendarPermission = new String[]{
                Manifest.permission.WRITE_CALENDAR};

        if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, calendarPermission)) {
            // Set only when the permission is held, so the next onRefreshCheck skips one refresh.
            calendarPending = true;
            String start = ad.getEvent_start_date();
            String end = ad.getEvent_end_date();

            String fixedStart = start.replace("T", "");
            String fixedEnd = end.replace("T", "");

            SimpleDateFormat calendarEntry = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
            calendarEntry.setTimeZone(TimeZone.getDefault());

            // The first line becomes the event title, and everything after the first break becomes
            // the event text, which is empty for a one-line description.
            String[] descriptionTitle = ad.getDescription().split("\n",2);
            String eventOrga = descriptionTitle[0];
            String eventDescription = descriptionTitle.length > 1 ? descriptionTitle[1] : "";
            String locatedAt = store.getTitle();
            String eventLocation = ad.getEvent_location();
            // An empty or missing event location falls back to the store address; the location
            // text always starts with the store title.
            if (eventLocation == null || eventLocation.equals("")) {
                eventLocation = store.getAddress();
            }
            String fullLocation = locatedAt + " " + eventLocation;

            String fullUrl = ad.getFacebook_event_native_url();
            // Keeps the URL from its last "/", so a URL ending in "/42" gives the fixed prefix
            // followed by "/42".
            String fbUrl = "facebook.com/events" + fullUrl.substring(fullUrl.lastIndexOf("/"));
            String fullDescription = eventDescription + "\n" + fbUrl;

            try {
                Date d1 = calendarEntry.parse(fixedStart);
                Date d2 = calendarEntry.parse(fixedEnd);

                // Joda fields are copied into Calendar to the minute; Calendar months start at 0,
                // hence the minus 1.
                org.joda.time.DateTime jodaCal1 = new org.joda.time.DateTime(d1);
                org.joda.time.DateTime jodaCal2 = new org.joda.time.DateTime(d2);
                Calendar beginTime = Calendar.getInstance();
                beginTime.set(jodaCal1.getYear(), jodaCal1.getMonthOfYear() - 1, jodaCal1.getDayOfMonth(), jodaCal1.getHourOfDay(), jodaCal1.getMinuteOfHour());
                Calendar endTime = Calendar.getInstance();
                endTime.set(jodaCal2.getYear(), jodaCal2.getMonthOfYear() - 1, jodaCal2.getDayOfMonth(), jodaCal2.getHourOfDay(), jodaCal2.getMinuteOfHour());
                Intent intent = new Intent(Intent.ACTION_INSERT)
                        .setData(CalendarContract.Events.CONTENT_URI)
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.getTimeInMillis())
                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTimeInMillis())
                        .putExtra(CalendarContract.Events.TITLE, eventOrga)
                        .putExtra(CalendarContract.Events.DESCRIPTION, fullDescription)
                        .putExtra(CalendarContract.Events.EVENT_LOCATION, fullLocation)
                        .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
                activity.startActivity(intent);

            } catch (ParseException e) {
                // Unparseable dates insert nothing; only the stack trace is printed.
                e.printStackTrace();
            }
        } else {
            permissionAd = ad;
            permissionStore = store;
            // Request code 123 matches both the annotation and the branch in
            // onRequestPermissionsResult.
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, getString(R.string.calendar_permission_needed), 123, Manifest.permission.WRITE_CALENDAR);
        }
    }

    @pub.devrel.easypermissions.AfterPermissionGranted(111)
    public void loadAdImage(final Stores store, final Ads ad) {
        // Set before the permission check, so even a request that ends in a permission dialog
        // skips one refresh.
        storagePending = true;

        String[] storagePermission = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        // Glide decodes the ad image as a Bitmap and hands it to the target from
        // createShareTarget.
        if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, storagePermission))
            Glide.with(this)
                    .load(ad.getImage())
                    .asBitmap()
                    .into(createShareTarget(store, ad));
        else {
            permissionAd = ad;
            permissionStore = store;
            // Code 111, as with 123, is retried from onRequestPermissionsResult with the stored ad
            // and store.
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, getString(R.string.storage_request), 111, storagePermission);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For 123 and 111 the action runs again only when every asked permission was granted, so
        // a denial does not ask again. The ad and store are the ones that asked.
        boolean granted = grantResults.length > 0;
        // Example: results {GRANTED, DENIED} give false, and an empty array from a cancelled
        // request gives false through the initial value.
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (requestCode == 123 && granted) {
            addToCalendar(this, permissionAd, permissionStore);
        }
        if (requestCode == 111 && granted) {
            onShareRequested(permissionStore, permissionAd);
        }
        //NEW CAMERA PERMISSION CALLBACK
        if (requestCode == 300) {
            // Only the first result, CAMERA, decides here.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else {
                Toast.makeText(this, "Permission request was denied.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //AfterActivity
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 comes from the picker: its content Uri is passed on as a string with type "pick",
        // and a missing Uri does nothing. Cancelled results of either code are ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                Intent intent = new Intent(this, PictureActivity.class);
                intent.putExtra("filename", uri.toString());
                intent.putExtra("picture_type", "pick");
                startActivity(intent);
            }
        } else if (requestCode == 0 && resultCode == RESULT_OK) {

            // Rebuilt from the same timeStamp as in launchCamera, so it names the same file, also
            // in a screen recreated meanwhile.
            File file = new File(Environment.getExternalStorageDirectory()
                    + File.separator + "Kazu_Camera_" + timeStamp + ".jpg");
            // Uri.fromFile gives a file Uri, passed to PictureActivity as a string with type
            // "capture".
            Uri uri = Uri.fromFile(file);

            Intent intent = new Intent(this, PictureActivity.class);
            intent.putExtra("filename", uri.toString());
            intent.putExtra("picture_type", "capture");
            startActivity(intent);
        }
    }

    /**
     * Loading methods
     */
    //Load ads by default or by current location
    public void loadAds(Context context, int currentPage) {
        // The currentPage parameter hides the field; setupRecyclerView and refreshAds pass
        // firstPage, the scroll listener its own page.
        if (!hasLocation)
            adsPresenter.loadAds(AppUtils.getAuthToken(context), currentPage);
        else
            adsPresenter.loadAdsByLocation(AppUtils.getAuthToken(context), latitude, longitude, currentPage);
    }

    //Checks conditions for pending ad refresh
    @Override
    public void onRefreshCheck() {
        // pendingRefresh is cleared by the refresh it causes. The two pending flags are cleared
        // on every check, so each suppresses one refresh only.
        if (pendingRefresh && !storagePending && !calendarPending) {
            pendingRefresh = false;
            refreshAds();
        }
        // Example: after a share, onAdsLoading sets pendingRefresh; the next check sees
        // storagePending and only clears the flags; the check after that refreshes.
        storagePending = false;
        calendarPending = false;
    }

    @Override
    public void onAdsLoading() {
        // Marks a refresh as wanted; it happens at the next onRefreshCheck that no pending flag
        // blocks.
        pendingRefresh = true;
    }

    //Sends the viewed ad ids every 10 seconds
    private void startCountdown() {
        // Ticks are ignored; onFinish fires after 10000 ms and calls start() again, so the cycle
        // continues until onDestroy cancels it.
        refreshTimer = new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // Before the list is set up no ad has been shown, and there is nothing to send.
                if (adapter != null) {
                    List<Integer> idsList = adapter.getShownIds();
                    // Copied into an array because AdViews takes Integer[]; an empty list still
                    // sends an empty array.
                    Integer[] ids = idsList.toArray(new Integer[idsList.size()]);
                    AdViews viewedAds = new AdViews();
                    viewedAds.setAd_ids(ids);
                    adViewService.sendAdViews(AppUtils.getAuthToken(MainActivity.this), viewedAds);
                }
                //Restart the timer
                start();
            }
    };
        refreshTimer.start();
    }

    private void cancelCountdown() {
        // refreshTimer is set in onCreate, so this relies on onCreate having run.
        refreshTimer.cancel();
    }

    /****
     * AdViewsPresenter.AdViewsView Interface
     *****/
    @Override
    public void showSendProgress() {
        // Emptying the adapter's shown ids here keeps a later batch from repeating the ones just
        // sent.
        adapter.clearShownIds();
    }

    @Override
    public void onAdViewsSaved() {
    }

    @Override
    public void onAdViewsFinished() {
    }

    @Override
    public void showAdViewsError() {
    }

    //Cached Ads
    private List<Ads> getCachedAds() {
        // Returns the field itself, not a copy, so ads and cachedAds then share one list.
        return cachedAds;
    }

    private void refreshAds() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread because it is also reached from the Wi-Fi reload chain.
                // Offline it only stops the spinner and keeps the cached ads. Online it empties
                // the adapter and pendingAds and resets the scroll listener to page 1. Both
                // branches then request page 1.
                if (!NetworkUtils.isConnected(MainActivity.this)) {
                    Toast.makeText(MainActivity.this, R.string.no_internet,
                            Toast.LENGTH_SHORT).show();
                    mSwipeRefreshLayout.setRefreshing(false);
                    // Offline, ads points at cachedAds again; the adapter keeps the list it was
                    // given.
                    ads = getCachedAds();
                } else {
                    adapter.clearAds();
                    adapter.resetAds();
                    pendingAds = new ArrayList<>();
                    currentPage = firstPage;
                    scrollListener.reset(currentPage, true, currentPage);

                }
                loadAds(MainActivity.this, firstPage);
            }
        });
    }

    /******
     * StorePresenter.StoreView Interface
     */
    @Override
    public void onLoadingStores() {
        bitmapCache = Cache.getInstance().getLru();
    }

    @Override
    public void onStoreLoaded(final Stores store) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each store's logo is fitted and decoded by Glide, then stored in bitmapCache
                // under the store id; a later logo for the same id replaces the earlier one.
                Glide.with(MainActivity.this)
                        .load(store.getLogo())
                        .asBitmap()
                        .fitCenter()
                        .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap logo, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                                bitmapCache.put(store.getId(), logo);
                            }
                        });
            }
        });
    }

    @Override
    public void onStoresLoaded(List<Stores> stores) {
        // Stores are replaced in memory and in prefs; the adapter keeps the list it received in
        // setupRecyclerView.
        this.stores = stores;
        AppPrefs.clearStores(this);
        //Put Stores in Prefs
        AppPrefs.saveStores(this, stores);
        // Goes to the registered screen, which refreshes the ad list.
        staticCallback.onLoadStarted();
    }

    @Override
    public void onStoresError() {

    }

    /******
     *
     * Callback used by the wifi receiver
     */
    public void setCallback(LoadListener loadCallback) {
        // Called in onResume, so the most recently resumed screen is the one WifiReceiver reaches.
        staticCallback = loadCallback;
    }

    /**
     * Static so it can be created without an activity. It reaches the screen only through the
     * static fields above, and logs when no screen is registered.
     */
    public static class WifiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // -1 stands for a missing extra and never equals WIFI_STATE_ENABLED, so such an intent
            // is ignored.
            final int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);

            // Only the change to enabled counts; disabling and the in-between states are ignored.
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction()) &&
                    WifiManager.WIFI_STATE_ENABLED == wifiState) {
                if (staticCallback != null) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again when the 5000 ms delay ends, since onDestroy may have
                            // cleared the field meanwhile.
                            if (staticCallback != null) {
                                staticCallback.onLoadFinished();
                            }
                        }
                    }, 5000);

                } else {
                    Log.d("WIFICALLBACK :: ", "IS NULL");
                }
            }
        }
    }

    /**
     * Bound with a debounced click by the binder; slideOutFab closes the toolbar before the
     * permission flow starts.
     */
    @OnClick(R.id.camera)
    void onCameraSelected() {
        mFabToolbar.slideOutFab();
        requestCameraPermission();
    }

    @OnClick(R.id.image_picker)
    void onPickerSelected() {
        mFabToolbar.slideOutFab();
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 1 selects the picker branch of onActivityResult.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_picture)), 1);
    }

    /**
     * Used before Lollipop in place of the toolbar. The order of the two add calls fixes the
     * indexes: 0 takes a picture, 1 chooses one.
     */
    private void showPictureOptions() {

        final com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter options = new com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter(this);

        String take = getString(R.string.take_picture);
        String choose = getString(R.string.choose_picture);

        options.add(new com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem.Builder(this).content(take)
                .icon(R.drawable.ic_camera_black)
                .backgroundColor(Color.WHITE).build());

        options.add(new com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem.Builder(this).content(choose)
                .icon(R.drawable.ic_image_black)
                .backgroundColor(Color.WHITE).build());

        new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                .title(R.string.picture_options)
                .adapter(options, new com.afollestad.materialdialogs.MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(com.afollestad.materialdialogs.MaterialDialog dialog, View itemView, int which, CharSequence text) {

                        if (which == 0) {
                            requestCameraPermission();
                        } else {
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);

                            startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_picture)), 1);
                        }
                        // Dismissed after the choice has started the camera flow or the picker.
                        dialog.dismiss();
                    }
                })
                .show();
    }
    }
