/*
 * Fills the view fields of a StoreDetailsActivity from its inflated layout and clears them again.
 * bind looks up each of 22 ids through the Butter Knife finder, casts the found view to the
 * field's declared type and assigns it. The quoted text names the field, so a failed lookup or
 * cast reports which field it was. unbind sets the same 22 fields back to null so the activity no
 * longer holds those views. bind must run before any of these fields are read.
 */
package com.selritra.kazuwifi2.Activities;

import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selritra.kazuwifi2.R;

import lecho.lib.hellocharts.view.LineChartView;

/**
 * Implements ButterKnife.ViewBinder for StoreDetailsActivity or any subclass of it, so subclasses
 * that inherit these fields can use the same binder.
 */
public class StoreDetailsActivity$$ViewBinder<T extends StoreDetailsActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * source is what the finder searches, such as the activity itself. Every lookup here is
	 * required, so a missing id stops binding with an error instead of leaving the field null.
	 */
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup; each view is held only until the cast assigns it
		// to its field.
		View view;
		// findRequiredView and castView get the same id and field text, so the lookup and the type
		// check both report the same field.
		view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
		target.mHeader = (ImageView) finder.castView(view, R.id.header, "field 'mHeader'");
		view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
		target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
		view = finder.findRequiredView(source, R.id.storeImage, "field 'mStoreImage'");
		target.mStoreImage = (ImageView) finder.castView(view, R.id.storeImage, "field 'mStoreImage'");
		view = finder.findRequiredView(source, R.id.storeName, "field 'mStoreName'");
		target.mStoreName = (TextView) finder.castView(view, R.id.storeName, "field 'mStoreName'");
		view = finder.findRequiredView(source, R.id.categoryName, "field 'mCategoryName'");
		target.mCategoryName = (TextView) finder.castView(view, R.id.categoryName, "field 'mCategoryName'");
		view = finder.findRequiredView(source, R.id.milesFrom, "field 'mMilesFrom'");
		target.mMilesFrom = (TextView) finder.castView(view, R.id.milesFrom, "field 'mMilesFrom'");
		view = finder.findRequiredView(source, R.id.distance, "field 'mDistance'");
		target.mDistance = (TextView) finder.castView(view, R.id.distance, "field 'mDistance'");
		view = finder.findRequiredView(source, R.id.description, "field 'mDescription'");
		target.mDescription = (TextView) finder.castView(view, R.id.description, "field 'mDescription'");
		view = finder.findRequiredView(source, R.id.hours_relative_layout, "field 'mHoursRelativeLayout'");
		target.mHoursRelativeLayout = (RelativeLayout) finder.castView(view, R.id.hours_relative_layout, "field 'mHoursRelativeLayout'");
		view = finder.findRequiredView(source, R.id.facebook_fab, "field 'mFacebookFab'");
		target.mFacebookFab = (AppCompatImageButton) finder.castView(view, R.id.facebook_fab, "field 'mFacebookFab'");
		view = finder.findRequiredView(source, R.id.instagram_fab, "field 'mInstagramFab'");
		target.mInstagramFab = (AppCompatImageButton) finder.castView(view, R.id.instagram_fab, "field 'mInstagramFab'");
		view = finder.findRequiredView(source, R.id.twitter_fab, "field 'mTwitterFab'");
		target.mTwitterFab = (AppCompatImageButton) finder.castView(view, R.id.twitter_fab, "field 'mTwitterFab'");
		view = finder.findRequiredView(source, R.id.like_fab, "field 'mLikeFab'");
		target.mLikeFab = (AppCompatImageButton) finder.castView(view, R.id.like_fab, "field 'mLikeFab'");
		view = finder.findRequiredView(source, R.id.phone_image, "field 'mPhoneImage'");
		target.mPhoneImage = (ImageView) finder.castView(view, R.id.phone_image, "field 'mPhoneImage'");
		view = finder.findRequiredView(source, R.id.web_image, "field 'mWebImage'");
		target.mWebImage = (ImageView) finder.castView(view, R.id.web_image, "field 'mWebImage'");
		// The days0 id feeds mStoreHoursTextView, the text view that the activity appends the
		// week's opening hours to. Renaming either side means changing both calls in this pair.
		view = finder.findRequiredView(source, R.id.days0, "field 'mStoreHoursTextView'");
		target.mStoreHoursTextView = (TextView) finder.castView(view, R.id.days0, "field 'mStoreHoursTextView'");
		view = finder.findRequiredView(source, R.id.thisWeek, "field 'mThisWeek'");
		target.mThisWeek = (TextView) finder.castView(view, R.id.thisWeek, "field 'mThisWeek'");
		view = finder.findRequiredView(source, R.id.sevenDays, "field 'mSevenDays'");
		target.mSevenDays = (TextView) finder.castView(view, R.id.sevenDays, "field 'mSevenDays'");
		view = finder.findRequiredView(source, R.id.thisMonth, "field 'mThisMonth'");
		target.mThisMonth = (TextView) finder.castView(view, R.id.thisMonth, "field 'mThisMonth'");
		view = finder.findRequiredView(source, R.id.thirtyDays, "field 'mThirtyDays'");
		target.mThirtyDays = (TextView) finder.castView(view, R.id.thirtyDays, "field 'mThirtyDays'");
		view = finder.findRequiredView(source, R.id.stats_dates, "field 'mStatsDates'");
		target.mStatsDates = (LinearLayout) finder.castView(view, R.id.stats_dates, "field 'mStatsDates'");
		// The view with this id must be a hellocharts LineChartView, since castView checks its
		// type against the field.
		view = finder.findRequiredView(source, R.id.chart, "field 'mChart'");
		target.mChart = (LineChartView) finder.castView(view, R.id.chart, "field 'mChart'");
	}

	/**
	 * Clears exactly the fields that bind assigned, in the same order; any code that reads them
	 * after this sees null.
	 */
	@Override public void unbind(T target) {
		target.mHeader = null;
		target.mToolbar = null;
		target.mStoreImage = null;
		target.mStoreName = null;
		target.mCategoryName = null;
		target.mMilesFrom = null;
		target.mDistance = null;
		target.mDescription = null;
		target.mHoursRelativeLayout = null;
		target.mFacebookFab = null;
		target.mInstagramFab = null;
		target.mTwitterFab = null;
		target.mLikeFab = null;
		target.mPhoneImage = null;
		target.mWebImage = null;
		target.mStoreHoursTextView = null;
		target.mThisWeek = null;
		target.mSevenDays = null;
		target.mThisMonth = null;
		target.mThirtyDays = null;
		target.mStatsDates = null;
		target.mChart = null;
	}
}
