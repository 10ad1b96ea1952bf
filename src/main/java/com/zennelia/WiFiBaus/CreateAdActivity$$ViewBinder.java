/*
 * Connects the ad-creation layout to the view fields of CreateAdActivity and later releases them.
 * bind looks up each view by its resource id in source, casts it to the field's declared type and
 * stores it on target. unbind sets the same fields back to null, in the same order. bind must run
 * before the activity reads any of these fields, which is why onCreate calls ButterKnife.bind
 * right after setContentView. A new bound view needs a lookup pair in bind and a null assignment
 * in unbind, or the field stays unset or keeps holding an old view.
 */
package com.zennelia.WiFiBaus;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selritra.kazuwifi2.R;

/**
 * The type bound accepts the activity or a subclass of it. Every field written here is
 * package-private in CreateAdActivity, so this class must stay in the same package to assign them
 * directly.
 */
public class CreateAdActivity$$ViewBinder<T extends CreateAdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife.bind(this) in the activity passes the activity as both target and source. Each of
   * the 50 lookups uses findRequiredView, so a missing id stops binding with an error that
   * includes the quoted field description. castView reports a type mismatch the same way. The
   * lookups run top to bottom, so the first missing or mismatched view ends binding and every
   * field after it stays null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The shared local view only carries each found view to the cast on the next line. castView
    // takes its result type from the field being assigned: ImageView here, CardView for the card
    // fields, TextView for labels.
    view = finder.findRequiredView(source, R.id.adImage, "field 'mAdImage'");
    target.mAdImage = finder.castView(view, R.id.adImage, "field 'mAdImage'");
    view = finder.findRequiredView(source, R.id.imageCard, "field 'mImageCard'");
    target.mImageCard = finder.castView(view, R.id.imageCard, "field 'mImageCard'");
    view = finder.findRequiredView(source, R.id.descriptionCard, "field 'mDescriptionCard'");
    target.mDescriptionCard = finder.castView(view, R.id.descriptionCard, "field 'mDescriptionCard'");
    view = finder.findRequiredView(source, R.id.descriptionText, "field 'mDescriptionText'");
    target.mDescriptionText = finder.castView(view, R.id.descriptionText, "field 'mDescriptionText'");
    // The four ad-type icons come first, then the four panels they switch between; onClick
    // compares taps against these exact references.
    view = finder.findRequiredView(source, R.id.normalAd, "field 'mNormalAd'");
    target.mNormalAd = finder.castView(view, R.id.normalAd, "field 'mNormalAd'");
    view = finder.findRequiredView(source, R.id.eventAd, "field 'mEventAd'");
    target.mEventAd = finder.castView(view, R.id.eventAd, "field 'mEventAd'");
    view = finder.findRequiredView(source, R.id.rsvpAd, "field 'mRsvpAd'");
    target.mRsvpAd = finder.castView(view, R.id.rsvpAd, "field 'mRsvpAd'");
    view = finder.findRequiredView(source, R.id.birthdayAd, "field 'mBirthdayAd'");
    target.mBirthdayAd = finder.castView(view, R.id.birthdayAd, "field 'mBirthdayAd'");
    view = finder.findRequiredView(source, R.id.normalAdView, "field 'mNormalAdView'");
    target.mNormalAdView = finder.castView(view, R.id.normalAdView, "field 'mNormalAdView'");
    view = finder.findRequiredView(source, R.id.eventView, "field 'mEventView'");
    target.mEventView = finder.castView(view, R.id.eventView, "field 'mEventView'");
    view = finder.findRequiredView(source, R.id.rsvpView, "field 'mRsvpView'");
    target.mRsvpView = finder.castView(view, R.id.rsvpView, "field 'mRsvpView'");
    view = finder.findRequiredView(source, R.id.birthdayView, "field 'mBirthdayView'");
    target.mBirthdayView = finder.castView(view, R.id.birthdayView, "field 'mBirthdayView'");
    view = finder.findRequiredView(source, R.id.setGenderText, "field 'mSetGenderText'");
    target.mSetGenderText = finder.castView(view, R.id.setGenderText, "field 'mSetGenderText'");
    view = finder.findRequiredView(source, R.id.genderCard, "field 'mGenderCard'");
    target.mGenderCard = finder.castView(view, R.id.genderCard, "field 'mGenderCard'");
    view = finder.findRequiredView(source, R.id.setAgeText, "field 'mSetAgeText'");
    target.mSetAgeText = finder.castView(view, R.id.setAgeText, "field 'mSetAgeText'");
    view = finder.findRequiredView(source, R.id.ageCard, "field 'mAgeCard'");
    target.mAgeCard = finder.castView(view, R.id.ageCard, "field 'mAgeCard'");
    view = finder.findRequiredView(source, R.id.locationText, "field 'mLocationText'");
    target.mLocationText = finder.castView(view, R.id.locationText, "field 'mLocationText'");
    view = finder.findRequiredView(source, R.id.locationCard, "field 'mLocationCard'");
    target.mLocationCard = finder.castView(view, R.id.locationCard, "field 'mLocationCard'");
    // The heading and five buttons bound from here form the first quick-range row. Their identity
    // is what selectQuickRange checks to choose an end date.
    view = finder.findRequiredView(source, R.id.whoText, "field 'mWhoText'");
    target.mWhoText = finder.castView(view, R.id.whoText, "field 'mWhoText'");
    view = finder.findRequiredView(source, R.id.todayText, "field 'mTodayText'");
    target.mTodayText = finder.castView(view, R.id.todayText, "field 'mTodayText'");
    view = finder.findRequiredView(source, R.id.oneWeekText, "field 'mOneWeekText'");
    target.mOneWeekText = finder.castView(view, R.id.oneWeekText, "field 'mOneWeekText'");
    view = finder.findRequiredView(source, R.id.twoWeekText, "field 'mTwoWeekText'");
    target.mTwoWeekText = finder.castView(view, R.id.twoWeekText, "field 'mTwoWeekText'");
    view = finder.findRequiredView(source, R.id.oneMonthText, "field 'mOneMonthText'");
    target.mOneMonthText = finder.castView(view, R.id.oneMonthText, "field 'mOneMonthText'");
    view = finder.findRequiredView(source, R.id.customText, "field 'mCustomText'");
    target.mCustomText = finder.castView(view, R.id.customText, "field 'mCustomText'");
    view = finder.findRequiredView(source, R.id.adStartCard, "field 'mAdStartCard'");
    target.mAdStartCard = finder.castView(view, R.id.adStartCard, "field 'mAdStartCard'");
    view = finder.findRequiredView(source, R.id.adEndCard, "field 'mAdEndCard'");
    target.mAdEndCard = finder.castView(view, R.id.adEndCard, "field 'mAdEndCard'");
    view = finder.findRequiredView(source, R.id.adDaysCard, "field 'mAdDaysCard'");
    target.mAdDaysCard = finder.castView(view, R.id.adDaysCard, "field 'mAdDaysCard'");
    view = finder.findRequiredView(source, R.id.adStartDate, "field 'mAdStartDate'");
    target.mAdStartDate = finder.castView(view, R.id.adStartDate, "field 'mAdStartDate'");
    view = finder.findRequiredView(source, R.id.adEndDate, "field 'mAdEndDate'");
    target.mAdEndDate = finder.castView(view, R.id.adEndDate, "field 'mAdEndDate'");
    view = finder.findRequiredView(source, R.id.eventStartDateAndTime, "field 'mEventStartDateAndTime'");
    target.mEventStartDateAndTime = finder.castView(view, R.id.eventStartDateAndTime, "field 'mEventStartDateAndTime'");
    view = finder.findRequiredView(source, R.id.eventStartCard, "field 'mEventStartCard'");
    target.mEventStartCard = finder.castView(view, R.id.eventStartCard, "field 'mEventStartCard'");
    view = finder.findRequiredView(source, R.id.eventEndDateAndTime, "field 'mEventEndDateAndTime'");
    target.mEventEndDateAndTime = finder.castView(view, R.id.eventEndDateAndTime, "field 'mEventEndDateAndTime'");
    view = finder.findRequiredView(source, R.id.eventEndCard, "field 'mEventEndCard'");
    target.mEventEndCard = finder.castView(view, R.id.eventEndCard, "field 'mEventEndCard'");
    // These five form the second quick-range row, which writes the RSVP labels; each id is the
    // first row's id plus the suffix 1.
    view = finder.findRequiredView(source, R.id.todayText1, "field 'mTodayText1'");
    target.mTodayText1 = finder.castView(view, R.id.todayText1, "field 'mTodayText1'");
    view = finder.findRequiredView(source, R.id.oneWeekText1, "field 'mOneWeekText1'");
    target.mOneWeekText1 = finder.castView(view, R.id.oneWeekText1, "field 'mOneWeekText1'");
    view = finder.findRequiredView(source, R.id.twoWeekText1, "field 'mTwoWeekText1'");
    target.mTwoWeekText1 = finder.castView(view, R.id.twoWeekText1, "field 'mTwoWeekText1'");
    view = finder.findRequiredView(source, R.id.oneMonthText1, "field 'mOneMonthText1'");
    target.mOneMonthText1 = finder.castView(view, R.id.oneMonthText1, "field 'mOneMonthText1'");
    view = finder.findRequiredView(source, R.id.customText1, "field 'mCustomText1'");
    target.mCustomText1 = finder.castView(view, R.id.customText1, "field 'mCustomText1'");
    view = finder.findRequiredView(source, R.id.rsvpStartDate, "field 'mRsvpStartDate'");
    target.mRsvpStartDate = finder.castView(view, R.id.rsvpStartDate, "field 'mRsvpStartDate'");
    view = finder.findRequiredView(source, R.id.rsvpStartCard, "field 'mRsvpStartCard'");
    target.mRsvpStartCard = finder.castView(view, R.id.rsvpStartCard, "field 'mRsvpStartCard'");
    view = finder.findRequiredView(source, R.id.rsvpEndDate, "field 'mRsvpEndDate'");
    target.mRsvpEndDate = finder.castView(view, R.id.rsvpEndDate, "field 'mRsvpEndDate'");
    view = finder.findRequiredView(source, R.id.rsvpEndCard, "field 'mRsvpEndCard'");
    target.mRsvpEndCard = finder.castView(view, R.id.rsvpEndCard, "field 'mRsvpEndCard'");
    view = finder.findRequiredView(source, R.id.rsvpEmail, "field 'mRsvpEmail'");
    target.mRsvpEmail = finder.castView(view, R.id.rsvpEmail, "field 'mRsvpEmail'");
    view = finder.findRequiredView(source, R.id.rsvpEmailCard, "field 'mRsvpEmailCard'");
    target.mRsvpEmailCard = finder.castView(view, R.id.rsvpEmailCard, "field 'mRsvpEmailCard'");
    view = finder.findRequiredView(source, R.id.rsvpDays, "field 'mRsvpDays'");
    target.mRsvpDays = finder.castView(view, R.id.rsvpDays, "field 'mRsvpDays'");
    view = finder.findRequiredView(source, R.id.rsvpDaysCard, "field 'mRsvpDaysCard'");
    target.mRsvpDaysCard = finder.castView(view, R.id.rsvpDaysCard, "field 'mRsvpDaysCard'");
    view = finder.findRequiredView(source, R.id.birthdayStartDate, "field 'mBirthdayStartDate'");
    target.mBirthdayStartDate = finder.castView(view, R.id.birthdayStartDate, "field 'mBirthdayStartDate'");
    view = finder.findRequiredView(source, R.id.birthdayCard, "field 'mBirthdayCard'");
    target.mBirthdayCard = finder.castView(view, R.id.birthdayCard, "field 'mBirthdayCard'");
    view = finder.findRequiredView(source, R.id.birthdayEndDate, "field 'mBirthdayEndDate'");
    target.mBirthdayEndDate = finder.castView(view, R.id.birthdayEndDate, "field 'mBirthdayEndDate'");
    view = finder.findRequiredView(source, R.id.birthdayDetailsEnd, "field 'mBirthdayDetailsEnd'");
    target.mBirthdayDetailsEnd = finder.castView(view, R.id.birthdayDetailsEnd, "field 'mBirthdayDetailsEnd'");
  }

  /**
   * Clears each of the 50 fields set in bind, so the target no longer holds views from the layout.
   * Any later activity code that dereferences these fields would then throw a
   * NullPointerException, so unbind belongs after the last use of the views.
   */
  @Override public void unbind(T target) {
    target.mAdImage = null;
    target.mImageCard = null;
    target.mDescriptionCard = null;
    target.mDescriptionText = null;
    target.mNormalAd = null;
    target.mEventAd = null;
    target.mRsvpAd = null;
    target.mBirthdayAd = null;
    target.mNormalAdView = null;
    target.mEventView = null;
    target.mRsvpView = null;
    target.mBirthdayView = null;
    target.mSetGenderText = null;
    target.mGenderCard = null;
    target.mSetAgeText = null;
    target.mAgeCard = null;
    target.mLocationText = null;
    target.mLocationCard = null;
    target.mWhoText = null;
    target.mTodayText = null;
    target.mOneWeekText = null;
    target.mTwoWeekText = null;
    target.mOneMonthText = null;
    target.mCustomText = null;
    target.mAdStartCard = null;
    target.mAdEndCard = null;
    target.mAdDaysCard = null;
    target.mAdStartDate = null;
    target.mAdEndDate = null;
    target.mEventStartDateAndTime = null;
    target.mEventStartCard = null;
    target.mEventEndDateAndTime = null;
    target.mEventEndCard = null;
    target.mTodayText1 = null;
    target.mOneWeekText1 = null;
    target.mTwoWeekText1 = null;
    target.mOneMonthText1 = null;
    target.mCustomText1 = null;
    target.mRsvpStartDate = null;
    target.mRsvpStartCard = null;
    target.mRsvpEndDate = null;
    target.mRsvpEndCard = null;
    target.mRsvpEmail = null;
    target.mRsvpEmailCard = null;
    target.mRsvpDays = null;
    target.mRsvpDaysCard = null;
    target.mBirthdayStartDate = null;
    target.mBirthdayCard = null;
    target.mBirthdayEndDate = null;
    target.mBirthdayDetailsEnd = null;
  }
}
