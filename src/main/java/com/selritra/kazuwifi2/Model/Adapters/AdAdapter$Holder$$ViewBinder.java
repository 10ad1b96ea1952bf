/*
 * Connects each widget field of an AdAdapter.Holder to its view in the inflated card layout, and
 * releases those references again. ButterKnife.bind(this, itemView) in the Holder constructor
 * passes control to bind, with the item view as the source, before the constructor reads any
 * field. unbind clears the same fields. Both methods walk the same list of fields, so a field
 * added to Holder with @Bind needs a matching lookup in bind and a matching null assignment in
 * unbind.
 */
package com.selritra.kazuwifi2.Model.Adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.selritra.kazuwifi2.R;

/**
 * The type parameter lets one binder serve Holder and any subclass of it, since every field it
 * assigns is declared on Holder.
 */
public class AdAdapter$Holder$$ViewBinder<T extends AdAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of steps first finds the view with the given id under source through finder, then
   * casts it to the field's declared type before storing it. The quoted field name only appears in
   * the message ButterKnife reports when a required view is missing or has the wrong type. A
   * layout that lacks any of these ids therefore makes binding fail when the holder is created,
   * rather than leaving a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view into the castView call
    // that follows.
    View view;
    view = finder.findRequiredView(source, R.id.storeImage, "field 'mStoreImage'");
    target.mStoreImage = finder.castView(view, R.id.storeImage, "field 'mStoreImage'");
    view = finder.findRequiredView(source, R.id.storeName, "field 'mStoreName'");
    target.mStoreName = finder.castView(view, R.id.storeName, "field 'mStoreName'");
    view = finder.findRequiredView(source, R.id.storeCategory, "field 'mStoreCategory'");
    target.mStoreCategory = finder.castView(view, R.id.storeCategory, "field 'mStoreCategory'");
    view = finder.findRequiredView(source, R.id.milesFrom, "field 'mMilesFrom'");
    target.mMilesFrom = finder.castView(view, R.id.milesFrom, "field 'mMilesFrom'");
    view = finder.findRequiredView(source, R.id.adImage, "field 'mAdImage'");
    target.mAdImage = finder.castView(view, R.id.adImage, "field 'mAdImage'");
    view = finder.findRequiredView(source, R.id.info_fab, "field 'mInfoFab'");
    target.mInfoFab = finder.castView(view, R.id.info_fab, "field 'mInfoFab'");
    view = finder.findRequiredView(source, R.id.custom_fab, "field 'mCustomFab'");
    target.mCustomFab = finder.castView(view, R.id.custom_fab, "field 'mCustomFab'");
    view = finder.findRequiredView(source, R.id.share_fab, "field 'mShareFab'");
    target.mShareFab = finder.castView(view, R.id.share_fab, "field 'mShareFab'");
    // The front and back cards are both required, because the adapter switches between them by
    // changing visibility, so both must exist in card_item.
    view = finder.findRequiredView(source, R.id.card_view, "field 'mCardView'");
    target.mCardView = finder.castView(view, R.id.card_view, "field 'mCardView'");
    view = finder.findRequiredView(source, R.id.description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.description, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'mSwipe'");
    target.mSwipe = finder.castView(view, R.id.swipe, "field 'mSwipe'");
    view = finder.findRequiredView(source, R.id.swipeRightShare, "field 'mSwipeRightShare'");
    target.mSwipeRightShare = finder.castView(view, R.id.swipeRightShare, "field 'mSwipeRightShare'");
    view = finder.findRequiredView(source, R.id.swipeLeftInfo, "field 'mSwipeLeftInfo'");
    target.mSwipeLeftInfo = finder.castView(view, R.id.swipeLeftInfo, "field 'mSwipeLeftInfo'");
    view = finder.findRequiredView(source, R.id.shareImage, "field 'shareImage'");
    target.shareImage = finder.castView(view, R.id.shareImage, "field 'shareImage'");
    view = finder.findRequiredView(source, R.id.shareButton, "field 'shareButton'");
    target.shareButton = finder.castView(view, R.id.shareButton, "field 'shareButton'");
    view = finder.findRequiredView(source, R.id.infoButton, "field 'infoButton'");
    target.infoButton = finder.castView(view, R.id.infoButton, "field 'infoButton'");
    view = finder.findRequiredView(source, R.id.infoImage, "field 'infoImage'");
    target.infoImage = finder.castView(view, R.id.infoImage, "field 'infoImage'");
    view = finder.findRequiredView(source, R.id.sentText, "field 'mSentText'");
    target.mSentText = finder.castView(view, R.id.sentText, "field 'mSentText'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.rootView, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.card_view_back, "field 'mCardViewBack'");
    target.mCardViewBack = finder.castView(view, R.id.card_view_back, "field 'mCardViewBack'");
    view = finder.findRequiredView(source, R.id.sentNumber, "field 'mSentNumber'");
    target.mSentNumber = finder.castView(view, R.id.sentNumber, "field 'mSentNumber'");
    view = finder.findRequiredView(source, R.id.viewsNumber, "field 'mViewsNumber'");
    target.mViewsNumber = finder.castView(view, R.id.viewsNumber, "field 'mViewsNumber'");
    view = finder.findRequiredView(source, R.id.visitsNumber, "field 'mVisitsNumber'");
    target.mVisitsNumber = finder.castView(view, R.id.visitsNumber, "field 'mVisitsNumber'");
    view = finder.findRequiredView(source, R.id.otherNumber, "field 'mOtherNumber'");
    target.mOtherNumber = finder.castView(view, R.id.otherNumber, "field 'mOtherNumber'");
    view = finder.findRequiredView(source, R.id.detailsText, "field 'mDetailsText'");
    target.mDetailsText = finder.castView(view, R.id.detailsText, "field 'mDetailsText'");
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.chart, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.chart, "field 'mChart'");
    // sqId_back is cast to the app's SquaredFrameLayout, so the view under that id must be that
    // class or a subclass, or the cast step fails.
    view = finder.findRequiredView(source, R.id.sqId_back, "field 'sqIdBack'");
    target.sqIdBack = finder.castView(view, R.id.sqId_back, "field 'sqIdBack'");
    view = finder.findRequiredView(source, R.id.shadows, "field 'mShadows'");
    target.mShadows = finder.castView(view, R.id.shadows, "field 'mShadows'");
  }

  /**
   * Sets every field bound above back to null, so the holder stops referencing the card's views.
   * After this, a handler that reads a field such as mCustomFab would see null, so unbind must
   * come only after the views are no longer in use.
   */
  @Override
  public void unbind(T target) {
    target.mStoreImage = null;
    target.mStoreName = null;
    target.mStoreCategory = null;
    target.mMilesFrom = null;
    target.mAdImage = null;
    target.mInfoFab = null;
    target.mCustomFab = null;
    target.mShareFab = null;
    target.mCardView = null;
    target.mDescription = null;
    target.mSwipe = null;
    target.mSwipeRightShare = null;
    target.mSwipeLeftInfo = null;
    target.shareImage = null;
    target.shareButton = null;
    target.infoButton = null;
    target.infoImage = null;
    target.mSentText = null;
    target.mRootView = null;
    target.mCardViewBack = null;
    target.mSentNumber = null;
    target.mViewsNumber = null;
    target.mVisitsNumber = null;
    target.mOtherNumber = null;
    target.mDetailsText = null;
    target.mBack = null;
    target.mChart = null;
    target.sqIdBack = null;
    target.mShadows = null;
  }
}
