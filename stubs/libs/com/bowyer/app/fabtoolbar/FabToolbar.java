// Stand-in for Bowyer's FabToolbar: a FrameLayout toolbar (its buttons are its children from the
// layout) that stays hidden until expandFab() shows it.
package com.bowyer.app.fabtoolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FabToolbar extends FrameLayout {
    public FabToolbar(Context context) {
        super(context);
    }

    public FabToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setVisibility(INVISIBLE);
    }

    public void expandFab() {
        setVisibility(VISIBLE);
    }
}
