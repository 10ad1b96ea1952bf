/*
 * Turns touch events into a double-tap callback. A view sets this as its OnTouchListener, every
 * event goes to a GestureDetector, and the inner listener calls onDoubleTapped, which subclasses
 * override.
 */
package com.selritra.kazuwifi2.Model.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class DoubleTapListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;
    long lastEventTime = 0;

    public DoubleTapListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    /**
     * Empty by default; override it to react to a double tap.
     */
    public void onDoubleTapped() {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Returning true here makes onTouch report the down event as consumed. The view then keeps
         * receiving the rest of the gesture, so the detector can see the second tap.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            onDoubleTapped();
            return true;
        }
    }
}
