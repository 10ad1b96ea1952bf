// Stand-in for Bowyer's FabToolbar: a FrameLayout toolbar (its buttons are its children from the
// layout) that stays hidden until expandFab() shows it in place of its floating action button;
// slideOutFab() hides it and brings the button back.
package com.bowyer.app.fabtoolbar;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FabToolbar extends FrameLayout {
    private FloatingActionButton fab;

    public FabToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setVisibility(INVISIBLE);
    }

    public void setFab(FloatingActionButton fab) {
        this.fab = fab;
    }

    public void expandFab() {
        fab.setVisibility(INVISIBLE);
        setVisibility(VISIBLE);
    }

    public void slideOutFab() {
        setVisibility(INVISIBLE);
        fab.setVisibility(VISIBLE);
    }
}
