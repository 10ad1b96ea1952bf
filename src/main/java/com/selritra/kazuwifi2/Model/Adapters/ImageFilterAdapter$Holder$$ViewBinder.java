/*
 * Fills an ImageFilterAdapter.Holder's two view fields from its row: bind finds
 * image_filter_preview and image_filter_name in source, requires each to exist, casts it and
 * stores it in the target; unbind sets both fields back to null.
 */
package com.selritra.kazuwifi2.Model.Adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.selritra.kazuwifi2.R;

public class ImageFilterAdapter$Holder$$ViewBinder<T extends ImageFilterAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the row, and the quoted field name appears in
    // that error message.
    view = finder.findRequiredView(source, R.id.image_filter_preview, "field 'mFilterImagePreview'");
    target.mFilterImagePreview = finder.castView(view, R.id.image_filter_preview, "field 'mFilterImagePreview'");
    view = finder.findRequiredView(source, R.id.image_filter_name, "field 'mFilterName'");
    target.mFilterName = finder.castView(view, R.id.image_filter_name, "field 'mFilterName'");
  }

  @Override public void unbind(T target) {
    target.mFilterImagePreview = null;
    target.mFilterName = null;
  }
}
