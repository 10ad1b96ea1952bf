/*
 * Wires PictureActivity's crop view and crop button to their layout views and routes button clicks
 * to onCropClicked. bind looks up each required id and casts it to the field's type; unbind nulls
 * both fields.
 */
package com.zennelia.WiFiBaus;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lyft.android.scissors.CropView;
import com.selritra.kazuwifi2.R;

public class PictureActivity$$ViewBinder<T extends PictureActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.crop_view, "field 'mCropView'");
        target.mCropView = finder.castView(view, R.id.crop_view, "field 'mCropView'");
        view = finder.findRequiredView(source, R.id.crop_fab, "field 'cropFab' and method 'onCropClicked'");
        target.cropFab = finder.castView(view, R.id.crop_fab, "field 'cropFab'");
        // The debouncing listener ignores further clicks until the main thread has handled the
        // current one, so taps arriving together start only one crop.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCropClicked();
            }
        });
    }

    @Override public void unbind(T target) {
        target.mCropView = null;
        target.cropFab = null;
    }
}
