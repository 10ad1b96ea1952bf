/*
 * Turns touches on RecyclerView rows into tap and long-press callbacks. onInterceptTouchEvent
 * records the row view and adapter position under each event and feeds the event to a
 * GestureDetector. The inner GestureListener reads those recorded values when the detector reports
 * a single tap or a long press, and it forwards them to OnItemClickListener. The touch point and
 * the callbacks therefore share childView and childPosition, which are refreshed on every
 * intercepted event.
 */
package com.selritra.kazuwifi2.Model.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener{
    protected RecyclerItemTouchListener.OnItemClickListener listener;
    private GestureDetector gestureDetector;
    private View childView;
    private int childPosition;

    public RecyclerItemTouchListener(Context context, RecyclerItemTouchListener.OnItemClickListener listener) {
        gestureDetector = new GestureDetector(context, new GestureListener());
        this.listener = listener;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // findChildViewUnder returns null when the point falls between rows or past the last row,
        // and the gesture callbacks then do nothing.
        childView = rv.findChildViewUnder(e.getX(), e.getY());
        childPosition = rv.getChildAdapterPosition(childView);
        // The event is intercepted only when a row lies under the point and the detector reports
        // it as handled.
        return childView != null && gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    protected class GestureListener extends
            GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down makes the detector treat the gesture as handled from its
            // first event, so a later tap or long press can be reported.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (childView != null) {
                listener.onItemClick(childView, childPosition);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // A long press is raised by the detector's own timer, so it uses the row recorded at
            // the last intercepted event.
            if (childView != null) {
                listener.onItemLongClick(childView, childPosition);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
