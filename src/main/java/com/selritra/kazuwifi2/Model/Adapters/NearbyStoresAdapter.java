/*
 * Lists stores in a RecyclerView with each store's title, category, logo and distance from a point
 * fixed at construction. Rows inflate nearby_store_item, and Holder binds their views through
 * ButterKnife. onBindViewHolder takes the logo from the shared LruCache of Cache when it holds the
 * store id, and otherwise loads the logo URL with Glide. The store list is held by reference, so
 * clearStores also empties the caller's list.
 */
package com.selritra.kazuwifi2.Model.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.selritra.kazuwifi2.Model.Api.ApiClient;
import com.selritra.kazuwifi2.Model.Objects.Cache;
import com.selritra.kazuwifi2.Model.Objects.Stores;
import com.selritra.kazuwifi2.R;

import java.util.List;

public class NearbyStoresAdapter extends RecyclerView.Adapter<NearbyStoresAdapter.Holder> {
    public static String TAG = AdAdapter.class.getSimpleName();

    /**
     * Passed to Glide.with for logo loads.
     */
    private Context context;
    private List<Stores> stores;
    /**
     * With longitude, this is the reference point for every row's distance; the value pair 0,0
     * means no location is known.
     */
    private double latitude;
    private double longitude;
    private int radius;
    private ApiClient api = new ApiClient();
    /**
     * Read once at construction; this adapter only reads from it and never adds entries.
     */
    private LruCache<Integer, Bitmap> lruCache = Cache.getInstance().getLru();

    public NearbyStoresAdapter(Context context, List<Stores> stores,
                               double latitude, double longitude, int radius) {
        this.context = context;
        this.stores = stores;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    /**
     * Clearing first and then notifying makes the RecyclerView drop every row, since getItemCount
     * is now 0.
     */
    public void clearStores() {
        stores.clear();
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nearby_store_item, parent, false);
        return new Holder(item);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Stores store = stores.get(position);
        holder.mStoreName.setText(store.getTitle());
        holder.mCategoryName.setText(store.getCategory());

        String logo = store.getLogo();
        // Logos are cached by store id in the shared Cache instance. Only a miss goes to Glide,
        // which shows the placeholder until the logo loads. A hit first cancels a load still
        // pending for the row's previous store.
        Bitmap bitmap = lruCache.get(store.getId());

        if (bitmap != null){
            Glide.clear(holder.mStoreImage);
            holder.mStoreImage.setImageBitmap(bitmap);
        } else {
            Glide.with(context).
                    load(logo).
                    placeholder(R.drawable.kazu_placeholder).
                    into(holder.mStoreImage);
        }

        // Only the exact pair 0,0 leads to "N/A"; any other point is used as given.
        if(latitude == 0 && longitude == 0){
            holder.mMilesFrom.setText("N/A");
        } else {
            double storeLat = store.getLat();
            double storeLon = store.getLon();
            float results[] = new float[1];
            // distanceBetween writes metres into results[0].
            Location.distanceBetween(latitude, longitude, storeLat, storeLon, results);
            // Metres become miles rounded to one decimal: 2500 m gives 1.5534 mi, times 10 is
            // 15.53, Math.round gives 16, and dividing by 10.0 gives 1.6.
            double distance = Math.round(results[0] * 0.00062137119 * 10) / 10.0;
            holder.mMilesFrom.setText(String.valueOf(distance) + " mi");
        }
    }

    @Override
    public int getItemCount() {
        return stores.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        @Bind(R.id.storeImage) ImageView mStoreImage;
        @Bind(R.id.storeName) TextView mStoreName;
        @Bind(R.id.categoryName) TextView mCategoryName;
        @Bind(R.id.milesFrom) TextView mMilesFrom;
        @Bind(R.id.distance) TextView mDistance;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
