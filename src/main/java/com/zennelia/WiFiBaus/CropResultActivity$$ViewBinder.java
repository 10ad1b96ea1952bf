/*
 * Connects CropResultActivity's two view fields to the views with matching ids in the inflated
 * layout, and clears them again. bind looks each id up as a required view and casts it to the
 * field's type; unbind nulls both fields so the activity no longer holds the views.
 */
package com.zennelia.WiFiBaus;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selritra.kazuwifi2.R;
import com.selritra.kazuwifi2.Model.GpuImage.jp.co.cyberagent.android.gpuimage.GPUImageView;

public class CropResultActivity$$ViewBinder<T extends CropResultActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names the field, so a missing view is reported against it.
        view = finder.findRequiredView(source, R.id.image, "field 'mImageView'");
        target.mImageView = finder.castView(view, R.id.image, "field 'mImageView'");
        view = finder.findRequiredView(source, com.selritra.kazuwifi2.R.id.filter_recyclerview, "field 'mFilterRecyclerview'");
        target.mFilterRecyclerview = finder.castView(view, com.selritra.kazuwifi2.R.id.filter_recyclerview, "field 'mFilterRecyclerview'");
    }

    @Override public void unbind(T target) {
        target.mImageView = null;
        target.mFilterRecyclerview = null;
    }
}
