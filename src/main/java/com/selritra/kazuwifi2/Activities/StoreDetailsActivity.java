/*
 * Shows one store's detail screen. onCreate finds the store whose id came in the intent among the
 * stores saved in AppPrefs. It then fills the header, logo, name, category, description, distance
 * in miles, the week's opening hours and a map with the store marker, and hides the social, phone
 * and web buttons that have no value. Two presenters answer later: StoreLikePresenter hands liked
 * store ids to onStoreLikesLoaded, which sets up the like button, and VisitsPresenter hands four
 * visit series with labels and totals to onVisitsLoaded, which keeps them and draws the week
 * chart. onClick switches the chart between the four series, and callStore goes through
 * EasyPermissions before dialing.
 */
package com.selritra.kazuwifi2.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.selritra.kazuwifi2.Model.Api.ApiClient;
import com.selritra.kazuwifi2.Model.Objects.Stores;
import com.selritra.kazuwifi2.Model.Objects.User;
import com.selritra.kazuwifi2.Model.util.AppPrefs;
import com.selritra.kazuwifi2.Model.util.AppUtils;
import com.selritra.kazuwifi2.R;
import com.selritra.kazuwifi2.loaders.StoreLikePresenter;
import com.selritra.kazuwifi2.loaders.VisitsPresenter;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the four stats tabs, as the view for both presenters and as the
 * EasyPermissions callback receiver. onCreate hands this instance to both presenters.
 */
public class StoreDetailsActivity extends AppCompatActivity implements View.OnClickListener,
        VisitsPresenter.VisitsView, StoreLikePresenter.StoreLikeView,
        pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks, Serializable {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.header)
    ImageView mHeader;

    @Bind(R.id.storeImage)
    ImageView mStoreImage;

    @Bind(R.id.storeName)
    TextView mStoreName;

    @Bind(R.id.categoryName)
    TextView mCategoryName;

    /**
     * Shows the distance in miles after onCreate; a stats tab click replaces it with that period's
     * visit total.
     */
    @Bind(R.id.milesFrom)
    TextView mMilesFrom;

    @Bind(R.id.distance)
    TextView mDistance;

    @Bind(R.id.description)
    TextView mDescription;

    @Bind(R.id.hours_relative_layout)
    RelativeLayout mHoursRelativeLayout;

    @Bind(R.id.facebook_fab)
    AppCompatImageButton mFacebookFab;

    @Bind(R.id.instagram_fab)
    AppCompatImageButton mInstagramFab;

    @Bind(R.id.twitter_fab)
    AppCompatImageButton mTwitterFab;

    @Bind(R.id.like_fab)
    AppCompatImageButton mLikeFab;

    @Bind(R.id.phone_image)
    ImageView mPhoneImage;

    @Bind(R.id.web_image)
    ImageView mWebImage;

    @Bind(R.id.days0)
    TextView mStoreHoursTextView;

    @Bind(R.id.thisWeek)
    TextView mThisWeek;

    @Bind(R.id.sevenDays)
    TextView mSevenDays;

    @Bind(R.id.thisMonth)
    TextView mThisMonth;

    @Bind(R.id.thirtyDays)
    TextView mThirtyDays;

    @Bind(R.id.stats_dates)
    LinearLayout mStatsDates;

    @Bind(R.id.chart)
    LineChartView mChart;

    /**
     * The store found in AppPrefs by the id passed in. The intent's id must match a saved store;
     * otherwise this stays null and onCreate fails at the first call on store.
     */
    private Stores store;
    private GoogleMap map;
    /**
     * setupMap passes mapTypes[mapTypeIndex] to GoogleMap.setMapType. Nothing shown changes the
     * index, so the value passed is 1.
     */
    private final int[] mapTypes = {2, 1, 4, 3, 0};
    private int mapTypeIndex = 1;

    /**
     * Mirrors the like icon. updateLikeButton sets it from the loaded ids, and the button's
     * listener flips it.
     */
    private boolean liked;
    private StoreLikePresenter likeManager;
    private List<Integer> likedStoreIds;
    private User user;
    private VisitsPresenter statsApi;
    private ApiClient storeDataApi = new ApiClient();

    /**
     * drawChart appends every plotted y value here and builds its points from this list. The list
     * must therefore be emptied before a new series is drawn, which onClick does.
     */
    private List<Float> chartValues = new ArrayList<>();

    /**
     * Value and label lists for each stats tab, replaced by onVisitsLoaded. Entry i of a value
     * list belongs with entry i of its label list.
     */
    private List<Integer> thisWeekValues = new ArrayList<>();
    private List<String> thisWeekLabels = new ArrayList<>();

    private List<Integer> thisMonthValues = new ArrayList<>();
    private List<String> thisMonthLabels = new ArrayList<>();

    private List<Integer> sevenDayValues = new ArrayList<>();
    private List<String> sevenDayLabels = new ArrayList<>();

    private List<Integer> thirtyDayValues = new ArrayList<>();
    private List<String> thirtyDayLabels = new ArrayList<>();

    private boolean hasLabels = true;

    /**
     * drawChart passes these to the Line setters: pointShape to setShape, cubic to setCubic,
     * hasPoints to setFilled, filled to setHasLabels and hasLines to setHasLabelsOnlyForSelected.
     */
    private boolean filled = false;
    private lecho.lib.hellocharts.model.ValueShape pointShape = lecho.lib.hellocharts.model.ValueShape.CIRCLE;
    private boolean hasPoints = true;
    private boolean cubic = true;
    private boolean hasLines = false;

    private String transitionImage;
    private String transitionName;
    private String transitionCategory;
    private String transitionMiles;

    /**
     * The highlighted stats tab. onClick resets its background before highlighting the new tab. It
     * starts as mThisWeek because the week series is the one drawn first.
     */
    private TextView selectedTab;
    private String activityName;

    /**
     * The order of steps matters. Views must be bound before selectedTab is set and before the
     * transition names are applied, and the store must be found before the visits request,
     * distance, map and hours read it. The intent must carry an int "store", a Location "location"
     * and an "activity_name" string.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_details);
        ButterKnife.bind(this);
        selectedTab = mThisWeek;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        statsApi = new VisitsPresenter(this, this);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // Set transition names for activity animation
        transitionImage = intent.getStringExtra("transition_image");
        transitionName = intent.getStringExtra("transition_name");
        transitionCategory = intent.getStringExtra("transition_category");
        // transition_miles is optional. Without it transitionMiles stays null, and so does the
        // transition name given to mMilesFrom.
        if (intent.hasExtra("transition_miles")) {
            transitionMiles = intent.getStringExtra("transition_miles");
        }
        activityName = intent.getStringExtra("activity_name");
        setTransitionNames();

        // Load store that was passed in
        int passedStoreId = bundle.getInt("store");
        Bundle args = intent.getExtras();
        // The caller's location must be present, because distanceBetween below reads its
        // coordinates.
        Location currentLocation = args.getParcelable("location");

        List<Stores> stores = AppPrefs.getStores(this);
        // The loop does not stop at a match, so if two saved stores share the id, the later one is
        // used.
        for (int i = 0; i < stores.size(); i++) {
            Stores savedStore = stores.get(i);
            if (passedStoreId == savedStore.getId()) {
                store = savedStore;
            }
        }

        // Get current user data
        user = AppPrefs.getUser(this);

        statsApi.loadVisits(AppUtils.getAuthToken(this), store.getId());

        // Calculate miles from current location
        double storeLat = store.getLat();
        double storeLng = store.getLon();
        float[] result = new float[1];
        Location.distanceBetween(currentLocation.getLatitude(),
                currentLocation.getLongitude(), storeLat, storeLng, result);
        // Converts the metres that distanceBetween wrote into result[0] to miles; 2500 m gives
        // about 1.553 mi.
        double miles = result[0] * 0.00062137119;
        // Keeps one decimal: 1.553 * 10 = 15.53, which rounds to 16, and 16 / 10 gives 1.6.
        miles = (double) Math.round(miles * 10) / 10;
        String milesFromStore = String.valueOf(miles);
        mMilesFrom.setText(milesFromStore + " mi");
        mDistance.setText(R.string.distance);

        map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();

        likeManager = new StoreLikePresenter(this, this);
        // The liked ids arrive in onStoreLikesLoaded. Until then the like button has no click
        // listener.
        likeManager.loadStoreLikes(AppUtils.getAuthToken(this), user.getId());

        // Create toolbar with title
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(store.getTitle());

        // Apply data to the UI
        Glide.with(this).load(store.getImage()).placeholder(R.drawable.kazu_placeholder)
                .fitCenter().into(mHeader);
        Glide.with(this).load(store.getLogo()).placeholder(R.drawable.kazu_placeholder)
                .into(mStoreImage);
        mStoreName.setText(store.getTitle());
        mCategoryName.setText(store.getCategory());
        mDescription.setText(store.getDescription());

        // Setup map view for the store location
        LatLng storeLocation = new LatLng(store.getLat(), store.getLon());
        setupMap(storeLocation);

        // Setup buttons
        updateSocialButtons();

        // Group store hours by day of the week
        ArrayList<ArrayList<JSONObject>> dailyStoreHours = new ArrayList<>(7);
        // Creates one list for each day index from 0 to 6. A day can hold several opening ranges,
        // and an empty list later shows as the closed text.
        for (int i = 0; i < 7; i++) {
            dailyStoreHours.add(i, new ArrayList<JSONObject>());
        }

        ArrayList<JSONObject> hoursList = store.getStore_hours();
        // Each entry goes to the list that its "day" value names. An entry without a readable
        // "day" is logged and left out, while a day outside 0 to 6 throws from get.
        for (int i = 0; i < hoursList.size(); i++) {
            JSONObject day = hoursList.get(i);
            try {
                int dayIndex = day.getInt("day");
                ArrayList<JSONObject> hours = dailyStoreHours.get(dayIndex);
                hours.add(day);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Show store hours text
        showStoreHours(dailyStoreHours);
    }

    /**
     * Merges runs of consecutive days with identical hours text. The loop compares each day with
     * the one before it. When they differ, it closes the current run with just the hours for a
     * one-day run, or with " - lastDay hours" for a longer one, then starts a new line with the
     * next day's name. Example: the first five days read "9:00 AM - 5:00 PM" and the last two are
     * closed. At day six, " - " + dayName(4) + " 9:00 AM - 5:00 PM", a line break and dayName(5)
     * are appended. At Sunday the formats match, so " - Sunday's name" and the closed text end the
     * output.
     */
    private void showStoreHours(ArrayList<ArrayList<JSONObject>> dailyStoreHours) {
        // Start with Monday's name
        mStoreHoursTextView.append(AppUtils.WeekDay.MONDAY.shortName);

        // Combine consecutive days that have the same hours into a range
        int startDay = 0;
        // dailyStoreHours is indexed by WeekDay dayIndex, so these indexes must stay within its
        // seven lists.
        for (int dayIndex = AppUtils.WeekDay.TUESDAY.dayIndex; dayIndex < AppUtils.WeekDay.values().length; dayIndex++) {
            int previousDay = dayIndex - 1;
            String dayFormat = formatDayHours(dailyStoreHours.get(dayIndex));
            String lastFormat = formatDayHours(dailyStoreHours.get(previousDay));
            // Merging depends on string equality, so the same ranges listed in a different order
            // count as different hours.
            if (!dayFormat.equals(lastFormat)) {
                if (previousDay == startDay) {
                    mStoreHoursTextView.append(" " + lastFormat + "\n" + dayName(dayIndex));
                } else {
                    mStoreHoursTextView.append(" - " + dayName(previousDay) + " " + lastFormat + "\n" + dayName(dayIndex));
                }
                startDay = dayIndex;

                //Add final day's hours
                if (dayIndex == AppUtils.WeekDay.SUNDAY.dayIndex) {
                    mStoreHoursTextView.append(" " + dayFormat);
                }
            } else if (dayIndex == AppUtils.WeekDay.SUNDAY.dayIndex) {
                mStoreHoursTextView.append(" - " + dayName(AppUtils.WeekDay.SUNDAY.dayIndex) + " " + dayFormat);
            }
        }

    }

    /**
     * Returns the closed string for a day with no entries. Otherwise it formats each range and
     * joins them with ", ", e.g. "9:00 AM - 12:00 PM, 1:00 PM - 5:00 PM" for two entries.
     */
    private String formatDayHours(ArrayList<JSONObject> day) {
        String format;
        if (day.size() == 0) {
            format = getString(R.string.closed);
        } else {
            ArrayList<String> hours = new ArrayList<>();
            for (int i = 0; i < day.size(); i++) {
                hours.add(formatOpeningHours(day.get(i)));
            }
            // List.toString gives "[a, b]"; removing the brackets leaves "a, b".
            format = hours.toString().replace("[", "").replace("]", "");
        }

        return format;
    }

    private String dayName(int i) {
        return AppUtils.fromValue(i).shortName;
    }

    /**
     * Turns 24-hour "HH:mm:ss" text into 12-hour text, e.g. "13:30:00" becomes "1:30 PM". The
     * input must parse, and both formats use the default locale.
     */
    private String formatTime(String time) {
        DateFormat inFormat = new SimpleDateFormat("HH:mm:ss");
        Date date = null;
        try {
            date = inFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DateFormat outFormat = new SimpleDateFormat("h:mm aa");
        return outFormat.format(date);
    }

    /**
     * Builds "open - close" from opening_time and closing_time. If either key is missing, the
     * result is null, and the joined day text then shows "null".
     */
    private String formatOpeningHours(JSONObject hours) {
        String hoursOfOperation = null;
        try {
            String openingTime = hours.getString("opening_time");
            String closingTime = hours.getString("closing_time");
            String formatOpen = formatTime(openingTime);
            String formatClose = formatTime(closingTime);

            hoursOfOperation = formatOpen + " - " + formatClose;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hoursOfOperation;
    }

    /**
     * An empty value hides its button with INVISIBLE, which keeps its space in the layout. Every
     * listener is still set afterwards, but invisible views receive no clicks.
     */
    private void updateSocialButtons() {
        //Hide button if text is not returned for it
        if (store.getFacebook().isEmpty()) {
            mFacebookFab.setVisibility(View.INVISIBLE);
        }
        if (store.getInstagram().isEmpty()) {
            mInstagramFab.setVisibility(View.INVISIBLE);
        }
        if (store.getTwitter().isEmpty()) {
            mTwitterFab.setVisibility(View.INVISIBLE);
        }
        if (store.getPhone().isEmpty()) {
            mPhoneImage.setVisibility(View.INVISIBLE);
        }
        if (store.getSite().isEmpty()) {
            mWebImage.setVisibility(View.INVISIBLE);
        }

        //set onclick listeners
        setClickListeners();
    }

    private void setClickListeners() {

        mFacebookFab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The Facebook value is used as a full URL, while the Instagram and Twitter values
                // below are handles appended to a profile base address. The second argument tags
                // the source for WebViewActivity.
                String fbURL = store.getFacebook();
                openLink(fbURL, "facebook");

            }

        });

        mInstagramFab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String instaUN = store.getInstagram();
                String instaURL = "https://instagram.com/" + instaUN;
                openLink(instaURL, "instagram");

            }

        });

        mTwitterFab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String twitterUN = store.getTwitter();
                String twitterURL = "https://twitter.com/" + twitterUN;
                openLink(twitterURL, "twitter");

            }
        });

        mWebImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String siteURL = store.getSite();
                openLink(siteURL, "site");

            }
        });

        mPhoneImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callStore();

            }
        });

    }

    /**
     * EasyPermissions calls this method again once request code 1 is granted, so the call flow
     * restarts after the prompt with the permission held.
     */
    @pub.devrel.easypermissions.AfterPermissionGranted(1)
    public void callStore() {
        // Without CALL_PHONE, it asks with the rationale text and code 1, the same code the
        // annotation listens for.
        if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, android.Manifest.permission.CALL_PHONE)) {
            // ACTION_CALL dials at once, so the dialog below is the only confirmation before the
            // call. The intent is final so that the dialog callback can start it.
            final Intent phoneIntent = new Intent(Intent.ACTION_CALL,
                    Uri.parse("tel:" + store.getPhone()));

            if (android.support.v4.app.ActivityCompat.checkSelfPermission(this,
                    android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                String callMsg = String.format(getString(R.string.call_store),
                        store.getTitle());
                new MaterialDialog.Builder(this).title(callMsg)
                        .content(store.getPhone()).positiveText(R.string.call)
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog,
                                             com.afollestad.materialdialogs.DialogAction which) {
                                startActivity(phoneIntent);
                            }
                        }).show();
            }
        } else {
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(this,
                    getString(R.string.phone_permission_needed), 1,
                    new String[]{android.Manifest.permission.CALL_PHONE});
        }
    }

    /**
     * Results go to EasyPermissions.onRequestPermissionsResult with this activity as receiver. The two PermissionCallbacks methods
     * below are empty.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * From KitKat up, the link opens in WebViewActivity. That activity gets the URL under "KEY"
     * and the source tag under "ACTIVITY", and the switch animation is turned off. Below KitKat,
     * ACTION_VIEW hands the URL to whichever app handles it.
     */
    private void openLink(String url, String activity) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Context context = StoreDetailsActivity.this;
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("KEY", url);
            intent.putExtra("ACTIVITY", activity);
            startActivity(intent);
            overridePendingTransition(0, 0);
        } else {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        }
    }

    /**
     * The loop rewrites the icon and flag for each id that does not match and stops at a match.
     * The end state is therefore liked exactly when the store id is in the list. With an empty
     * list the loop does nothing, and liked keeps its value, false at first.
     */
    private void updateLikeButton() {

        final int storeId = store.getId();

        for (int i = 0; i < likedStoreIds.size(); i++) {
            int likedId = likedStoreIds.get(i);
            if (likedId == storeId) {
                mLikeFab.setImageResource(R.drawable.icon_like_pressed);
                liked = true;
                break;
            } else {
                mLikeFab.setImageResource(R.drawable.icon_like);
                liked = false;
            }
        }

        // Each click sends the add or remove request and flips the icon and flag at once. The
        // presenter's result callbacks below are empty, so the button neither waits for nor reacts
        // to the outcome.
        mLikeFab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!liked) {
                    Stores likedStore = new Stores();
                    likedStore.setStore_id(storeId);

                    likeManager.addStoreLike(
                            AppUtils.getAuthToken(StoreDetailsActivity.this), user.getId(), likedStore);

                    mLikeFab.setImageResource(R.drawable.icon_like_pressed);
                    liked = true;

                } else {

                    likeManager.removeStoreLike(AppUtils.getAuthToken(StoreDetailsActivity.this),
                            user.getId(), storeId);

                    mLikeFab.setImageResource(R.drawable.icon_like);
                    liked = false;
                }

            }
        });
    }

    /**
     * On Lollipop and up, where View.setTransitionName exists, this gives the four views the names
     * the caller passed. Shared-element animation pairs views by these names.
     */
    private void setTransitionNames() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mStoreImage.setTransitionName(transitionImage);
            mStoreName.setTransitionName(transitionName);
            mCategoryName.setTransitionName(transitionCategory);
            mMilesFrom.setTransitionName(transitionMiles);
        }
    }

    /**
     * onBackPressed calls this only when the caller was NearbyActivity, so any other caller keeps
     * the names for the return transition.
     */
    private void clearTransitionNames() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mStoreImage.setTransitionName("");
            mStoreName.setTransitionName("");
            mCategoryName.setTransitionName("");
            mMilesFrom.setTransitionName("");
        }
    }

    /**
     * Centres the camera on the store at zoom 16 and applies the map type. It shows the
     * my-location layer only when AppPrefs reports location permission, adds the store marker, and
     * installs an info window adapter that reads the marker's title and snippet.
     */
    private void setupMap(LatLng latLng) {

        map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(latLng, 16));
        map.setMapType(mapTypes[mapTypeIndex]);
        map.setTrafficEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(true);

        if (AppPrefs.hasLocationPermission(this)) {
            map.setMyLocationEnabled(true);
        } else {
            map.setMyLocationEnabled(false);
        }

        com.google.android.gms.maps.model.BitmapDescriptor icon = com.google.android.gms.maps.model.BitmapDescriptorFactory
                .fromResource(R.drawable.map_marker_store);

        com.google.android.gms.maps.model.Marker storeMarker = map
                .addMarker(new MarkerOptions().position(latLng)
                        .icon(icon).title(store.getTitle())
                        .snippet(store.getCategory()));

        // Compute a center offset above the store; the result is not applied
        int zoom = (int) map.getCameraPosition().zoom;
        // With zoom 16 from moveCamera above, the offset is 90 / 65536, about 0.00137 degrees of
        // latitude.
        double offset = 90 / Math.pow(2, zoom);
        LatLng newCenter = new LatLng(
                storeMarker.getPosition().latitude + offset, storeMarker.getPosition().longitude);
        com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(newCenter, zoom);

        //Setup custom info window for the store marker
        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            // Returning null keeps the default window frame, so the map asks getInfoContents for
            // the inner view.
            @Override
            public View getInfoWindow(com.google.android.gms.maps.model.Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
                // A new map_item view is inflated each time the window is shown. The logo comes
                // from store, which works because this screen adds a single marker.
                View v = getLayoutInflater().inflate(
                        R.layout.map_item, null);

                TextView storeName = (TextView) v
                        .findViewById(R.id.map_store_name);
                TextView categoryName = (TextView) v
                        .findViewById(R.id.map_category_name);
                ImageView storeLogo = (ImageView) v
                        .findViewById(R.id.map_store_image);
                AppCompatImageButton moreInfoButton = (AppCompatImageButton) v
                        .findViewById(R.id.map_info_fab);

                Glide.with(StoreDetailsActivity.this).load(store.getLogo())
                        .placeholder(R.drawable.kazu_placeholder).into(storeLogo);
                storeName.setText(marker.getTitle());
                categoryName.setText(marker.getSnippet());

                return v;
            }

        });
    }

    /**
     * The activity_name extra must have been passed, since equals is called on it. The transition
     * override after super turns off the exit animation.
     */
    @Override
    public void onBackPressed() {
        // Clear transition names if started from NearbyActivity
        if (activityName.equals("NearbyActivity")) {
            clearTransitionNames();
        }
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    /**
     * This and the next empty method implement EasyPermissions.PermissionCallbacks.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onLoadingLikes() {
    }

    /**
     * The list is kept by reference. updateLikeButton touches views, so it goes through
     * runOnUiThread, which runs it at once if this is already the main thread.
     */
    @Override
    public void onStoreLikesLoaded(List<Integer> likes) {
        likedStoreIds = likes;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                updateLikeButton();

            }
        });
    }

    @Override
    public void onLikesLoadError() {
    }

    @Override
    public void onAddingLike() {
    }

    @Override
    public void onLikeAdded() {
    }

    @Override
    public void onAddLikeError() {
    }

    @Override
    public void onRemovingLike() {
    }

    @Override
    public void onLikeRemoved() {
    }

    @Override
    public void onRemoveLikeError() {
    }

    /**
     * Each branch clears chartValues, because drawChart only appends to it. It then sets the old
     * tab back to colorPrimary and the clicked tab to colorAccent, and puts that period's total
     * from store into mMilesFrom. Finally it records the tab and redraws with that tab's series.
     * Clicking the selected tab again redraws the same data.
     */
    @Override
    public void onClick(View v) {
        if (v == mThirtyDays) {
            chartValues.clear();
            selectedTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            mThirtyDays.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            mMilesFrom.setText(String.valueOf(store.getLast_30_days()));
            selectedTab = mThirtyDays;
            drawChart(thirtyDayValues, thirtyDayLabels);
        }
        if (v == mThisWeek) {
            chartValues.clear();
            selectedTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            mThisWeek.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            mMilesFrom.setText(String.valueOf(store.getThis_week()));
            selectedTab = mThisWeek;
            drawChart(thisWeekValues, thisWeekLabels);
        }
        if (v == mThisMonth) {
            chartValues.clear();
            selectedTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            mThisMonth.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            mMilesFrom.setText(String.valueOf(store.getThis_month()));
            selectedTab = mThisMonth;
            drawChart(thisMonthValues, thisMonthLabels);
        }
        if (v == mSevenDays) {
            chartValues.clear();
            selectedTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            mSevenDays.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            mMilesFrom.setText(String.valueOf(store.getLast_7_days()));
            selectedTab = mSevenDays;
            drawChart(sevenDayValues, sevenDayLabels);
        }
    }

    @Override
    public void showVisitsProgress() {

    }

    /**
     * Arguments come in the order thirty days, seven days, month, week: first the values, then the
     * labels, then the totals. The lists are stored by reference, the totals go into store for the
     * tab clicks, and the week series is drawn to match selectedTab.
     */
    @Override
    public void onVisitsLoaded(List<Integer> thirty, List<Integer> seven,
                               List<Integer> month, List<Integer> week,
                               List<String> tDays, List<String> sDays,
                               List<String> mDays, List<String> wDays, int tTotal, int sTotal, int mTotal, int wTotal) {

        thirtyDayValues = thirty;
        thirtyDayLabels = tDays;

        sevenDayValues = seven;
        sevenDayLabels = sDays;

        thisWeekValues = week;
        thisWeekLabels = wDays;

        thisMonthValues = month;
        thisMonthLabels = mDays;

        store.setLast_30_days(tTotal);
        store.setLast_7_days(sTotal);
        store.setThis_month(mTotal);
        store.setThis_week(wTotal);

        drawChart(thisWeekValues, thisWeekLabels);
    }

    @Override
    public void showVisitsError() {
        // Posts the toast with runOnUiThread, so it is shown from the main thread whichever thread
        // calls this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(StoreDetailsActivity.this, R.string.no_store_data,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Plots one series as a single line. It walks labels, so values needs at least as many entries
     * as labels. Each x position gets its label through formatDate, except the last, which is
     * blank. The y axis shows only the min, mid and max values. labels must not be empty, since
     * Collections.max and min throw on an empty list.
     */
    private void drawChart(List<Integer> values, List<String> labels) {

        final List<lecho.lib.hellocharts.model.AxisValue> axisValues = new ArrayList<>();

        //Set stats data
        for (int i = 0; i < labels.size(); i++) {
            Float y = Float.valueOf(values.get(i));
            String x = labels.get(i);
            chartValues.add(y);
            if (i == labels.size() - 1) {
                axisValues.add(new lecho.lib.hellocharts.model.AxisValue(i).setLabel(""));
            } else {
                axisValues.add(new lecho.lib.hellocharts.model.AxisValue(i).setLabel(formatDate(x)));
            }
        }

        //Build chart points from the collected values
        List<lecho.lib.hellocharts.model.PointValue> yAxisValues = new ArrayList<>();
        for (int i = 0; i < chartValues.size(); i++) {
            yAxisValues.add(new lecho.lib.hellocharts.model.PointValue(i, chartValues.get(i)));
        }

        lecho.lib.hellocharts.model.Line line = new lecho.lib.hellocharts.model.Line(yAxisValues);
        line.setColor(getResources().getColor(R.color.colorAccent));
        line.setShape(pointShape);
        line.setCubic(cubic);
        line.setFilled(hasPoints);
        line.setHasLabels(filled);
        line.setHasLabelsOnlyForSelected(hasLines);

        //Add visitation data line
        List<lecho.lib.hellocharts.model.Line> lines = new ArrayList<>();
        lines.add(line);
        lecho.lib.hellocharts.model.LineChartData data = new lecho.lib.hellocharts.model.LineChartData(lines);

        //Set data ranges
        Float visitMax = Collections.max(chartValues);
        Float visitMid;
        Float visitMin = Collections.min(chartValues);
        // Mid is half the max rounded up to a whole number: a max of 7 gives 3.5, which becomes 4,
        // and a max of 10 gives 5.
        visitMid = (float) (int) Math.ceil(Float.valueOf(visitMax / 2));

        List<lecho.lib.hellocharts.model.AxisValue> yAxisLabelValues = new ArrayList<>();
        lecho.lib.hellocharts.model.AxisValue minLabel = new lecho.lib.hellocharts.model.AxisValue(visitMin);
        lecho.lib.hellocharts.model.AxisValue midLabel = new lecho.lib.hellocharts.model.AxisValue(visitMid);
        lecho.lib.hellocharts.model.AxisValue maxLabel = new lecho.lib.hellocharts.model.AxisValue(visitMax);
        yAxisLabelValues.add(minLabel);
        yAxisLabelValues.add(midLabel);
        yAxisLabelValues.add(maxLabel);

        //Set axes values
        lecho.lib.hellocharts.model.Axis xAxis = new lecho.lib.hellocharts.model.Axis().setHasLines(true).setValues(axisValues);
        lecho.lib.hellocharts.model.Axis yAxis = new lecho.lib.hellocharts.model.Axis().setHasLines(true).setValues(yAxisLabelValues);

        data.setAxisXBottom(xAxis);
        data.setAxisYLeft(yAxis);
        data.setBaseValue(Float.NEGATIVE_INFINITY);

        mChart.setLineChartData(data);

        // Fit the viewport around the value range and the x-axis labels
        Viewport viewport = new Viewport(mChart.getMaximumViewport());
        // The right edge is the last x index, so seven labels give 6.
        Float initialFrame = (Float.valueOf(axisValues.size()) - 1);
        // Adds two units of padding: for min 3 and max 10, the view spans 1 to 12.
        viewport.bottom = visitMin - 2;
        viewport.top = visitMax + 2;
        viewport.right = initialFrame;
        // The maximum viewport is set first so that the animated current viewport below fits
        // inside it.
        mChart.setMaximumViewport(viewport);

        // Animate viewport on start
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mChart.setCurrentViewportWithAnimation(viewport);
            }
        });
    }

    /**
     * Rewrites a "yyyy-MM-dd" label as "MM/dd". A label that doesn't parse is logged and yields
     * null.
     */
    private String formatDate(String label) {
        DateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat outFormat = new SimpleDateFormat("MM/dd");
        String date;
        try {
            date = outFormat.format(inFormat.parse(label));
        } catch (ParseException e1) {
            e1.printStackTrace();
            date = null;
        }
        return date;
    }
}
