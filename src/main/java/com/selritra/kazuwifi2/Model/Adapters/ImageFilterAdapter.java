/*
 * Shows a list of CropResultActivity.FilterItem objects in a RecyclerView, one row per item with
 * the filter's name and preview bitmap. Each row inflates image_filter_item, and Holder binds its
 * two views through ButterKnife when it is built.
 */
package com.selritra.kazuwifi2.Model.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zennelia.WiFiBaus.CropResultActivity;
import com.selritra.kazuwifi2.R;

import java.util.List;

public class ImageFilterAdapter extends RecyclerView.Adapter<ImageFilterAdapter.Holder> {
    private List<CropResultActivity.FilterItem> filters;

    /**
     * The list is kept by reference, so the adapter sees the caller's later changes once a notify
     * method is called.
     */
    public ImageFilterAdapter(List<CropResultActivity.FilterItem> filters) {
        this.filters = filters;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_filter_item, parent, false);
        return new Holder(item);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CropResultActivity.FilterItem filterItem = filters.get(position);
        // A recycled row still shows the previous item's preview, so the image is emptied before
        // the new name and bitmap are set.
        holder.mFilterImagePreview.setImageBitmap(null);
        holder.mFilterName.setText(filterItem.getName());
        holder.mFilterImagePreview.setImageBitmap(filterItem.getBitmap());
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    /**
     * Inner, non-static class, so each Holder is tied to an adapter instance.
     */
    public class Holder extends RecyclerView.ViewHolder {
        @Bind(R.id.image_filter_preview) ImageView mFilterImagePreview;
        @Bind(R.id.image_filter_name) TextView mFilterName;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
