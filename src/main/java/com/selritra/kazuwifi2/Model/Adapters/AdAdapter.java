/*
 * Feeds a RecyclerView with ad cards, pairing each ad with the store whose id it names, and turns
 * taps, swipes and double taps into store details, sharing, RSVP requests, Instagram pages or
 * calls to an AdActionListener. onCreateViewHolder inflates card_item into a Holder whose views
 * ButterKnife binds. onBindViewHolder resets the recycled holder, matches the ad to a store, fills
 * text and images and installs per-card listeners. The ads and stores lists are the caller's own
 * objects, so addAd and clearAds change them too, and setListener must be called before any card
 * is tapped because every action path calls listener without checking it. The context is cast to
 * Activity throughout, so the adapter must be created with an Activity.
 */
package com.selritra.kazuwifi2.Model.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.daimajia.swipe.SwipeLayout;
import com.selritra.kazuwifi2.Activities.StoreDetailsActivity;
import com.selritra.kazuwifi2.Activities.WebViewActivity;
import com.selritra.kazuwifi2.Model.Objects.AdButtons;
import com.selritra.kazuwifi2.Model.Objects.Ads;
import com.selritra.kazuwifi2.Model.Objects.Cache;
import com.selritra.kazuwifi2.Model.Objects.Stores;
import com.selritra.kazuwifi2.Model.Objects.User;
import com.selritra.kazuwifi2.Model.ViewHelper.SquaredFrameLayout;
import com.selritra.kazuwifi2.Model.util.AppUtils;
import com.selritra.kazuwifi2.Model.util.DoubleTapListener;
import com.selritra.kazuwifi2.Model.util.NetworkUtils;
import com.selritra.kazuwifi2.R;
import com.selritra.kazuwifi2.loaders.RsvpPresenter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.view.LineChartView;

import org.json.JSONObject;

public class AdAdapter extends RecyclerView.Adapter<AdAdapter.Holder> {

    /**
     * Used both as a Context and, through casts, as the Activity that starts screens and runs UI
     * work.
     */
    private Context context;
    private List<Stores> stores;
    private List<Ads> ads;
    /**
     * Overwritten on every bind with that ad's type, so it holds the type of the most recently
     * bound card only.
     */
    private int type;
    private AdActionListener listener;
    /**
     * The user's position when the adapter was built. The pair 0,0 is treated as an unknown
     * location, and cards show N/A instead of a distance.
     */
    private double latitude;
    private double longitude;
    private User user;
    /**
     * Like type, replaced on each bind by the holder just bound.
     */
    private Holder holder;
    private boolean isRefreshing = false;
    /**
     * Ids of ads bound so far, in first-bind order and without duplicates, kept until
     * clearShownIds.
     */
    private List<Integer> shownIds = new ArrayList<>();
    /**
     * Shared logo cache keyed by store id. This adapter only reads it and falls back to Glide on a
     * miss.
     */
    private LruCache<Integer, Bitmap> bitmapCache = Cache.getInstance().getLru();


    /**
     * Callbacks for actions the adapter leaves to its owner: custom actions for ad types 1 and 5,
     * the fab set behind a tapped info or share button, and share requests.
     */
    public interface AdActionListener {

        void onCustomAction(Activity activity, Ads ad, Stores store);

        void onButtonsSelected(AdButtons buttons);

        void onShareRequested(Stores store, Ads ad);

    }

    /**
     * Appends to the caller's list and redraws every card, since the whole data set is marked
     * changed.
     */
    public void addAd(Ads ad) {
        ads.add(ad);
        notifyDataSetChanged();
    }

    public void clearAds() {
        ads.clear();
        notifyDataSetChanged();
    }

    /**
     * Keeps the given lists by reference, so later changes by either side are seen by both.
     * Neither list may be null, since binding and getItemCount read them directly.
     */
    public AdAdapter(List<Ads> ads,
                     Context context,
                     List<Stores> stores,
                     double latitude,
                     double longitude,
                     User user) {

        this.ads = ads;
        this.context = context;
        this.stores = stores;
        this.latitude = latitude;
        this.longitude = longitude;
        this.user = user;


    }

    public void setHolder(Holder h) {
        holder = h;
    }

    public Holder getHolder() {
        return holder;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the live list, not a copy, so callers see later additions.
     */
    public List<Integer> getShownIds() {
        return shownIds;
    }

    public void clearShownIds() {
        shownIds.clear();
    }

    public void finishLoading(Context context) {
        isRefreshing = false;
    }

    public void resetAds() {
        isRefreshing = true;
    }

    /**
     * Holds one card's views plus the ad and store it currently shows. It acts as the default
     * click listener, the swipe listener and the view that receives RSVP results.
     */
    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener,
            SwipeLayout.SwipeListener,
            RsvpPresenter.RsvpView {

        @Bind(R.id.storeImage)
        ImageView mStoreImage;
        @Bind(R.id.storeName)
        TextView mStoreName;
        @Bind(R.id.storeCategory)
        TextView mStoreCategory;
        @Bind(R.id.milesFrom)
        TextView mMilesFrom;
        @Bind(R.id.adImage)
        ImageView mAdImage;
        @Bind(R.id.info_fab)
        AppCompatImageButton mInfoFab;
        @Bind(R.id.custom_fab)
        AppCompatImageButton mCustomFab;
        @Bind(R.id.share_fab)
        AppCompatImageButton mShareFab;
        @Bind(R.id.card_view)
        CardView mCardView;
        @Bind(R.id.description)
        TextView mDescription;
        @Bind(R.id.chart)
        LineChartView mChart;
        @Bind(R.id.shareImage)
        ImageView shareImage;
        @Bind(R.id.shareButton)
        Button shareButton;
        @Bind(R.id.swipe)
        SwipeLayout mSwipe;
        @Bind(R.id.swipeRightShare)
        LinearLayout mSwipeRightShare;
        @Bind(R.id.swipeLeftInfo)
        LinearLayout mSwipeLeftInfo;
        @Bind(R.id.infoButton)
        Button infoButton;
        @Bind(R.id.infoImage)
        ImageView infoImage;
        @Bind(R.id.sentText)
        TextView mSentText;
        @Bind(R.id.rootView)
        LinearLayout mRootView;
        @Bind(R.id.card_view_back)
        CardView mCardViewBack;
        @Bind(R.id.sentNumber)
        TextView mSentNumber;
        @Bind(R.id.viewsNumber)
        TextView mViewsNumber;
        @Bind(R.id.visitsNumber)
        TextView mVisitsNumber;
        @Bind(R.id.otherNumber)
        TextView mOtherNumber;
        @Bind(R.id.detailsText)
        TextView mDetailsText;
        @Bind(R.id.back)
        TextView mBack;
        @Bind(R.id.sqId_back)
        SquaredFrameLayout sqIdBack;
        @Bind(R.id.shadows)
        LinearLayout mShadows;

        /**
         * Both are set on every bind. store stays null when no store matches the ad, and onClick
         * uses that to ignore taps.
         */
        private Ads ad;
        private Stores store;

        private List<Float> chartValues = new ArrayList<>();
        private boolean isVisible = true;
        private boolean isLoaded = false;
        private ValueShape chartType = ValueShape.CIRCLE;
        private boolean isEnabled = true;
        private boolean isSelected = false;
        private boolean isAnimating = false;
        private RsvpPresenter rsvpSender;


        /**
         * Views must be bound before the listener registrations below, which read the bound
         * fields. The swipe listener is added here once per holder. The fab click listeners set
         * here are replaced during bind when a store matches.
         */
        public Holder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);

            mInfoFab.setOnClickListener(this);
            mShareFab.setOnClickListener(this);
            mCustomFab.setOnClickListener(this);
            mSwipe.addSwipeListener(this);
            shareButton.setOnClickListener(this);
            infoButton.setOnClickListener(this);

        }

        /**
         * Builds a new RsvpPresenter for each call, with an empty JSON body and this holder as the
         * view, so the result arrives through onRsvpSuccess or onRsvpError.
         */
        public void sendRsvp(String authKey, int adId) {

            JSONObject body = new JSONObject();

            rsvpSender = new RsvpPresenter(this, context);
            rsvpSender.rsvp(authKey, adId, body);

        }

        public void setAd(Ads ad) {
            this.ad = ad;
        }

        public Ads getAd() {
            return ad;
        }

        public void setStore(Stores store) {
            this.store = store;
        }

        public Stores getStore() {
            return store;
        }

        @Override
        public void onRsvpStarting() {

        }

        /**
         * Posts the toast through runOnUiThread, so it is shown on the main thread whichever
         * thread the presenter reports from.
         */
        @Override
        public void onRsvpSuccess() {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Toast.makeText(context, R.string.rsvp_success, Toast.LENGTH_SHORT).show();

                }
            });
        }

        /**
         * Same pattern as onRsvpSuccess, with the error message.
         */
        @Override
        public void onRsvpError() {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Toast.makeText(context, R.string.rsvp_error, Toast.LENGTH_SHORT).show();

                }
            });

        }

        /**
         * Replaces any chart data left from a previous ad with an empty LineChartData, posted to
         * the UI thread.
         */
        private void initChart() {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    mChart.setLineChartData(new LineChartData());

                }
            });

        }

        /**
         * Hides all three floating buttons; onClose() brings back info and share.
         */
        @Override
        public void onStartOpen(SwipeLayout layout) {

            mInfoFab.setVisibility(View.INVISIBLE);
            mCustomFab.setVisibility(View.INVISIBLE);
            mShareFab.setVisibility(View.INVISIBLE);

        }

        @Override
        public void onOpen(SwipeLayout layout) {

        }

        @Override
        public void onStartClose(SwipeLayout layout) {

        }

        @Override
        public void onClose(SwipeLayout layout) {

            // Info and share are restored directly here.
            mInfoFab.setVisibility(View.VISIBLE);
            mShareFab.setVisibility(View.VISIBLE);

            // The custom button goes back through setFabIcon because its icon and visibility
            // depend on the ad type.
            setFabIcon(getAd().getType(), mCustomFab);

        }

        @Override
        public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

        }

        @Override
        public void onHandRelease(SwipeLayout layout, float xVelocity, float yVelocity) {

        }

        /**
         * The checks are separate ifs, but each compares against different views, so at most one
         * runs. A tap on the card itself matches none of them and does nothing, and so does any
         * tap on a card whose ad matched no store. Once a store has matched during bind, the info,
         * share and custom fabs no longer reach this method; it still serves infoButton and
         * shareButton.
         */
        @Override
        public void onClick(View v) {

            if (getStore() == null) {
                return;
            }

            // The fab and the button take the same path: they build an AdButtons snapshot of the
            // three fabs and the ad type for the listener, then open the store screen.
            if (v == mInfoFab || v == infoButton) {
                AdButtons buttons = new AdButtons();
                buttons.setCurrentInfoFab(mInfoFab);
                buttons.setCurrentShareFab(mShareFab);
                buttons.setCurrentCustomFab(mCustomFab);

                int type = getAd().getType();

                buttons.setType(type);
                listener.onButtonsSelected(buttons);

                openStoreDetails(getStore());

            }

            // The share path also marks the snapshot as a share and hands over the swipe layout,
            // then asks the listener to share the current store and ad.
            if (v == mShareFab || v == shareButton) {
                AdButtons buttons = new AdButtons();
                buttons.setCurrentInfoFab(mInfoFab);
                buttons.setCurrentShareFab(mShareFab);
                buttons.setCurrentCustomFab(mCustomFab);

                int type = getAd().getType();

                buttons.setType(type);
                buttons.setIsShare(true);
                buttons.setSwipe(mSwipe);
                listener.onButtonsSelected(buttons);

                listener.onShareRequested(getStore(), getAd());
            }

            if (v == mCustomFab) {
                int type = getAd().getType();
                performCustomAction(type);
            }
        }

        /**
         * Sends the user's location, the store id and a fixed caller name as extras. From Lollipop
         * on, the logo, name, category and distance views become shared elements whose transition
         * names come from string resources, and each view's own transition name is also passed as
         * an extra; older versions start the screen plainly. Both paths close the swipe layout
         * after starting the screen.
         */
        private void openStoreDetails(Stores store) {
            Intent intent = new Intent(context, StoreDetailsActivity.class);

            Location location = new Location("");
            location.setLatitude(latitude);
            location.setLongitude(longitude);

            intent.putExtra("location", location);
            intent.putExtra("store", store.getId());
            intent.putExtra("activity_name", "MainActivity");


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                Activity activity = (Activity) context;

                String ImageTransitionName =  mStoreImage.getTransitionName();
                String storeNameTransitionName = mStoreName.getTransitionName();
                String storeCategoryTransitionName = mStoreCategory.getTransitionName();
                String milesFromTransitionName = mMilesFrom.getTransitionName();

                Pair<View, String> pairImage = Pair.create((View)mStoreImage, context.getString(R.string.store_logo_anim));
                Pair<View, String> pairStoreName = Pair.create((View)mStoreName, context.getString(R.string.store_name_anim));
                Pair<View, String> pairCategoryName = Pair.create((View)mStoreCategory, context.getString(R.string.store_category_anim));
                Pair<View, String> pairMilesFrom = Pair.create((View)mMilesFrom, context.getString(R.string.store_miles_anim));

                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                        pairImage,
                        pairStoreName,
                        pairCategoryName,
                        pairMilesFrom);

                intent.putExtra("transition_image", ImageTransitionName);
                intent.putExtra("transition_name", storeNameTransitionName);
                intent.putExtra("transition_category", storeCategoryTransitionName);
                intent.putExtra("transition_miles", milesFromTransitionName);

                context.startActivity(intent, options.toBundle());
                mSwipe.close();
            } else {

                context.startActivity(intent);
                mSwipe.close();
            }
        }

        /**
         * Maps the ad type to its action: 1 and 5 go to the listener, 2 sends an RSVP, and 4 opens
         * the store's Instagram page. Any other type, 3 included, does nothing.
         */
        private void performCustomAction(int type) {

            Activity activity = (Activity) context;

            Stores store = getStore();
            Ads ad = getAd();

            if (type == 1) { // 1 = EVENT
                listener.onCustomAction(activity, ad, store);
            }

            if (type == 2) { // 2 = RSVP

                submitRsvp(ad);

            }

            if (type == 4) { // 4 = INSTAGRAM

                openInstagram(activity, store);

            }

            if (type == 5) {

                listener.onCustomAction(activity, ad, store);

            }

        }

        /**
         * Reads the saved auth token through AppUtils and sends it with the ad id.
         */
        private void submitRsvp(Ads ad) {

            String authKey = AppUtils.getAuthToken(context);
            sendRsvp(authKey, ad.getId());

        }

        /**
         * Leaves the custom fab alone, because its visibility depends on the ad type and
         * setFabIcon sets it.
         */
        private void showSwipeFabs() {
            mInfoFab.setVisibility(View.VISIBLE);
            mShareFab.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent so the item gets its layout params, but with attachToRoot
        // false, since RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item, parent, false);

        return new Holder(view);
    }

    /**
     * Runs for each position the list shows, often on a recycled holder, so every view and
     * listener that one ad changes below is reset first.
     */
    @Override
    public void onBindViewHolder(final Holder holder, int position) {

        setHolder(holder);

        final Ads ad = ads.get(position);

        // contains is a linear scan, so recording an id takes time in proportion to the number of
        // ids already shown.
        if (!shownIds.contains(ad.getId())) {
            shownIds.add(ad.getId());
        }

        final int type = ad.getType();
        setType(type);

        // Shows the front card and hides the back card, so a recycled card always starts with its
        // front side showing.
        holder.initChart();
        holder.mCardView.setVisibility(View.VISIBLE);
        holder.mCardViewBack.setVisibility(View.GONE);
        holder.showSwipeFabs();

        // A recycled holder drops the previous ad's store, views, listeners and any logo load still
        // pending for it, so a card whose ad matches no store shows none and its taps do nothing.
        holder.setAd(ad);
        holder.setStore(null);
        holder.mStoreName.setText("");
        holder.mStoreCategory.setText("");
        holder.mMilesFrom.setText("");
        Glide.clear(holder.mStoreImage);
        holder.mStoreImage.setImageResource(R.drawable.kazu_placeholder);
        holder.mInfoFab.setOnClickListener(holder);
        holder.mShareFab.setOnClickListener(holder);
        holder.mCustomFab.setOnClickListener(holder);
        holder.mAdImage.setOnTouchListener(null);
        setFabIcon(type, holder.mCustomFab);

        // Every store with a matching id rebinds the holder, so the last match wins.
        for (int x = 0; x < stores.size(); x++) {

            final Stores store = stores.get(x);

            // Compares the ad's store reference with each store id. An ad with no matching id
            // keeps the reset state set above.
            if (ad.getStores() == store.getId()) {

                holder.setStore(store);
                holder.setAd(ad);

                String storeName = store.getTitle();
                String storeCategory = store.getCategory();
                double distance;
                String milesFrom;

                if (latitude == 0 && longitude == 0) {

                    holder.mMilesFrom.setText("N/A");

                } else {

                    double storeLat = store.getLat();
                    double storeLon = store.getLon();
                    float[] results = new float[1];
                    Location.distanceBetween(latitude, longitude, storeLat, storeLon, results);
                    // Converts meters to miles and rounds to one decimal. For example, 2500 m
                    // gives 1.553..., times 10 is 15.53, which rounds to 16, so the card shows 1.6
                    // mi.
                    distance = Math.round((results[0] * 0.00062137119) * 10.0) / 10.0;
                    milesFrom = distance + " mi";

                    holder.mMilesFrom.setText(milesFrom);
                }

                holder.mStoreName.setText(storeName);
                holder.mStoreCategory.setText(storeCategory);
                String storeLogo = store.getLogo();

                int id = store.getId();
                // A cached bitmap for this store id is used directly. Otherwise Glide loads the
                // logo address and shows the placeholder meanwhile.
                Bitmap bitmap = bitmapCache.get(id);

                if (bitmap != null) {
                    holder.mStoreImage.setImageBitmap(bitmap);
                } else {
                    Glide.with(context)
                            .load(storeLogo).placeholder(R.drawable.kazu_placeholder)
                            .into(holder.mStoreImage);
                }


                // setFabIcon is called again here and below. Repeating it gives the same result,
                // since it depends only on type.
                setFabIcon(type, holder.mCustomFab);


                // Unlike Holder.onClick, these fab handlers send no AdButtons snapshot to the
                // listener. Info opens the store screen directly, and share goes straight to
                // onShareRequested.
                holder.mInfoFab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.openStoreDetails(store);
                    }
                });

                holder.mShareFab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onShareRequested(store, ad);
                    }
                });

                setFabIcon(type, holder.mCustomFab);

                final Activity activity = (Activity) context;

                // Same type mapping as performCustomAction, using the ad, store and type captured
                // by this bind.
                holder.mCustomFab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (type == 1) { // EVENT
                            listener.onCustomAction(activity, ad, store);
                        }

                        if (type ==2) { // RSVP

                            holder.submitRsvp(ad);

                        }

                        if (type == 4) { // INSTAGRAM

                            openInstagram(activity, store);


                        }

                        if (type == 5) {

                            listener.onCustomAction(activity, ad, store);

                        }

                    }
                });


                // A left-edge drag reveals the share panel and a right-edge drag the info panel.
                // The drags are configured only for cards whose ad matched a store.
                holder.mSwipe.addDrag(SwipeLayout.DragEdge.Left, holder.mSwipeRightShare);
                holder.mSwipe.addDrag(SwipeLayout.DragEdge.Right, holder.mSwipeLeftInfo);

                // A double tap on the ad image runs the same action as the custom fab for types 1,
                // 2, 4 and 5. The reset above clears this listener, so unmatched cards have none.
                holder.mAdImage.setOnTouchListener(new DoubleTapListener(context) {

                    @Override
                    public void onDoubleTapped() {

                        if (type == 1 || type == 5) {

                            listener.onCustomAction(activity, ad, store);

                        } else if (type == 2) { // RSVP

                            holder.submitRsvp(ad);

                        } else if (type == 4) { // INSTAGRAM

                            openInstagram(activity, store);


                        }


                    }
                });
            }

        }

        holder.mDescription.setText(ad.getDescription());


        final String adImage = ad.getImage();

        // Network state is checked at bind time, and the choice holds for this load only.
        if (!NetworkUtils.isOnline(context)) {

            // Offline: a fetcher that always fails, so the image can only come from the disk cache
            Glide.with(context)
                    .using(new StreamModelLoader<String>() {
                        @Override
                        public DataFetcher<InputStream> getResourceFetcher(final String model, int width, int height) {
                            return new DataFetcher<InputStream>() {
                                @Override
                                public void cleanup() {

                                }

                                @Override
                                public InputStream loadData(Priority priority) throws IOException {
                                    throw new IOException();
                                }

                                @Override
                                public void cancel() {

                                }

                                // Returns the model, the image address, as the id Glide uses to
                                // look up the cached result.
                                @Override
                                public String getId() {
                                    return model;
                                }
                            };
                        }
                    })
                    .load(adImage).placeholder(R.drawable.kazu_placeholder)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.mAdImage);

        } else {

            Glide.with(context)
                    .load(adImage).placeholder(R.drawable.kazu_placeholder)
                    .dontAnimate()
                    .into(holder.mAdImage);
        }

        // Tags the item view with its ad, so code that holds only the view can reach the ad.
        holder.itemView.setTag(ad);


    }


    public void setListener(AdActionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the custom fab with an icon for types 1 to 5, with types 1 and 5 sharing the event
     * icon, and hides it for every other type. For example, type 0 leaves it invisible but still
     * laid out.
     */
    private void setFabIcon(int type, AppCompatImageButton customFab) {

        if (type == 1) {

            customFab.setImageResource(R.drawable.ic_event);
            customFab.setVisibility(View.VISIBLE);

        } else if (type == 2) { // RSVP

            customFab.setImageResource(R.drawable.ic_rsvp);
            customFab.setVisibility(View.VISIBLE);

        } else if (type == 3) { // BDAY

            customFab.setImageResource(R.drawable.ic_birthday);
            customFab.setVisibility(View.VISIBLE);

        } else if (type == 4) { // INSTAGRAM

            customFab.setImageResource(R.drawable.icon_instagram);
            customFab.setVisibility(View.VISIBLE);

        } else if (type == 5) {

            customFab.setImageResource(R.drawable.ic_event);
            customFab.setVisibility(View.VISIBLE);

        } else {
            customFab.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * From KitKat on, opens the Instagram profile in the app's WebViewActivity, with the address
     * in KEY and a mode flag in ACTIVITY, and turns off the transition animation. Older versions
     * hand the address to whatever app handles ACTION_VIEW. In both cases the address is the
     * Instagram site followed by the store's handle as stored.
     */
    private void openInstagram(Activity activity, Stores store) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("KEY", "https://www.instagram.com/" + store.getInstagram());
            intent.putExtra("ACTIVITY", "instagram");
            context.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.instagram.com/" + store.getInstagram())));
        }

    }

    /**
     * Counts ads only, so stores without an ad produce no card.
     */
    @Override
    public int getItemCount() {
        return ads.size();
    }


}
