/*
 * Copies the six views NearbyActivity reads from a layout into that activity's fields and sets
 * those fields back to null on unbind. The views are the store list, the four filter labels and
 * the date row. bind must run before any code reads those fields.
 */
package com.selritra.kazuwifi2.Activities;

import android.view.View;

import butterknife.ButterKnife;

import com.selritra.kazuwifi2.R;

public class NearbyActivity$$ViewBinder<T extends NearbyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by its id in source and cast to the field's type. The quoted field name
   * goes into the error raised when a required view is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nearbyList, "field 'mNearbyList'");
    target.mNearbyList = finder.castView(view, R.id.nearbyList, "field 'mNearbyList'");
    view = finder.findRequiredView(source, R.id.thisWeek, "field 'mThisWeek'");
    target.mThisWeek = finder.castView(view, R.id.thisWeek, "field 'mThisWeek'");
    view = finder.findRequiredView(source, R.id.sevenDays, "field 'mSevenDays'");
    target.mSevenDays = finder.castView(view, R.id.sevenDays, "field 'mSevenDays'");
    view = finder.findRequiredView(source, R.id.thisMonth, "field 'mThisMonth'");
    target.mThisMonth = finder.castView(view, R.id.thisMonth, "field 'mThisMonth'");
    view = finder.findRequiredView(source, R.id.thirtyDays, "field 'mThirtyDays'");
    target.mThirtyDays = finder.castView(view, R.id.thirtyDays, "field 'mThirtyDays'");
    view = finder.findRequiredView(source, R.id.stats_dates, "field 'mStatsDates'");
    target.mStatsDates = finder.castView(view, R.id.stats_dates, "field 'mStatsDates'");
  }

  /**
   * Clears the same six fields that bind set, so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.mNearbyList = null;
    target.mThisWeek = null;
    target.mSevenDays = null;
    target.mThisMonth = null;
    target.mThirtyDays = null;
    target.mStatsDates = null;
  }
}
