/*
 * A FrameLayout that measures its height with the same constraint as its width, which makes it
 * square whenever the width constraint is exact. The four constructors only forward to the
 * matching FrameLayout constructors, for code and for XML inflation.
 */
package com.selritra.kazuwifi2.Model.ViewHelper;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquaredFrameLayout extends FrameLayout {

    public SquaredFrameLayout(Context context) {
        super(context);
    }

    public SquaredFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquaredFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument superclass constructor exists only from API level 21 (LOLLIPOP), which the
     * annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SquaredFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Example: with an exact width spec of 400px and any height spec, FrameLayout measures against
     * 400px in both directions and ends up 400×400. The parent's height constraint is never looked
     * at.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Use the width spec for both dimensions to keep the layout square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec); 
    }
}
