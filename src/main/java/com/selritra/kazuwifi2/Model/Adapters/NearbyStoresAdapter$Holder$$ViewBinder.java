/*
 * Fills a NearbyStoresAdapter.Holder's five view fields from a store row: bind looks up
 * storeImage, storeName, categoryName, milesFrom and distance in source, requires each to be
 * present, casts it to the field's type and assigns it; unbind nulls all five.
 */
package com.selritra.kazuwifi2.Model.Adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.selritra.kazuwifi2.R;

public class NearbyStoresAdapter$Holder$$ViewBinder<T extends NearbyStoresAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If any id is missing from the row, findRequiredView throws, naming the quoted field in its
    // message.
    view = finder.findRequiredView(source, R.id.storeImage, "field 'mStoreImage'");
    target.mStoreImage = finder.castView(view, R.id.storeImage, "field 'mStoreImage'");
    view = finder.findRequiredView(source, R.id.storeName, "field 'mStoreName'");
    target.mStoreName = finder.castView(view, R.id.storeName, "field 'mStoreName'");
    view = finder.findRequiredView(source, R.id.categoryName, "field 'mCategoryName'");
    target.mCategoryName = finder.castView(view, R.id.categoryName, "field 'mCategoryName'");
    view = finder.findRequiredView(source, R.id.milesFrom, "field 'mMilesFrom'");
    target.mMilesFrom = finder.castView(view, R.id.milesFrom, "field 'mMilesFrom'");
    view = finder.findRequiredView(source, R.id.distance, "field 'mDistance'");
    target.mDistance = finder.castView(view, R.id.distance, "field 'mDistance'");
  }

  /**
   * Dropping the view references lets the row's views be released with the target still alive.
   */
  @Override public void unbind(T target) {
    target.mStoreImage = null;
    target.mStoreName = null;
    target.mCategoryName = null;
    target.mMilesFrom = null;
    target.mDistance = null;
  }
}
