/*
 * Plain holder with a getter and setter per field, except isShare, which has only a setter.
 * Buttons and swipe layout stay null and the type 0 until set, and each setter simply replaces the
 * stored reference.
 */
package com.selritra.kazuwifi2.Model.Objects;

import android.support.v7.widget.AppCompatImageButton;

import com.daimajia.swipe.SwipeLayout;

/**
 * The buttons of the ad card the user acted on, handed from AdAdapter to its listener.
 */
public class AdButtons {
    /**
     * References to live views of one card, not copies; holding an instance keeps those views
     * reachable.
     */
    private AppCompatImageButton currentInfoFab, currentShareFab, currentCustomFab;
    /**
     * Whatever code the caller stores; nothing here checks its range.
     */
    private int type;
    private boolean isShare;
    private SwipeLayout swipe;

    public AppCompatImageButton getCurrentInfoFab() {
        return currentInfoFab;
    }

    public void setCurrentInfoFab(AppCompatImageButton currentInfoFab) {
        this.currentInfoFab = currentInfoFab;
    }

    public AppCompatImageButton getCurrentShareFab() {
        return currentShareFab;
    }

    public void setCurrentShareFab(AppCompatImageButton currentShareFab) {
        this.currentShareFab = currentShareFab;
    }

    public AppCompatImageButton getCurrentCustomFab() {
        return currentCustomFab;
    }

    public void setCurrentCustomFab(AppCompatImageButton currentCustomFab) {
        this.currentCustomFab = currentCustomFab;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIsShare(boolean isShare) {
        this.isShare = isShare;
    }

    public SwipeLayout getSwipe() {
        return swipe;
    }

    public void setSwipe(SwipeLayout swipe) {
        this.swipe = swipe;
    }
}
