/*
 * Wires MainActivity's view fields and two click handlers to its layout. bind looks up six views
 * by id under the given source, casts each to its field's type and stores it on the target. The
 * camera and image_picker views also get click listeners that call onCameraSelected and
 * onPickerSelected. unbind sets the same six fields back to null, so they hold views only between
 * the two calls.
 */
package com.selritra.kazuwifi2.Activities;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bowyer.app.fabtoolbar.FabToolbar;
import com.selritra.kazuwifi2.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the quoted field, when an id is absent, so a layout missing
   * any of these six ids fails here instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.fab, "field 'mFab'");
    target.mFab = finder.castView(view, R.id.fab, "field 'mFab'");
    view = finder.findRequiredView(source, R.id.camera, "field 'mCamera' and method 'onCameraSelected'");
    target.mCamera = finder.castView(view, R.id.camera, "field 'mCamera'");
    // ButterKnife's debouncing listener drops further clicks until a reset it posts to the main
    // thread has run, so a quick double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onCameraSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.image_picker, "field 'mImagePicker' and method 'onPickerSelected'");
    target.mImagePicker = finder.castView(view, R.id.image_picker, "field 'mImagePicker'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onPickerSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.fabtoolbar, "field 'mFabToolbar'");
    target.mFabToolbar = finder.castView(view, R.id.fabtoolbar, "field 'mFabToolbar'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mFab = null;
    target.mCamera = null;
    target.mImagePicker = null;
    target.mFabToolbar = null;
  }
}
