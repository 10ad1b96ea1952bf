// Stand-in for Cleveroad SlidingTutorial 0.9's SimplePagerFragment: the presentation pager with its
// skip button and separator ids (generated, as the views are built in code).
package com.cleveroad.slidingtutorial;

import android.view.View;

public abstract class SimplePagerFragment extends PresentationPagerFragment {
    private static final int SKIP_ID = View.generateViewId();
    private static final int SEPARATOR_ID = View.generateViewId();

    @Override
    public int getButtonSkipResId() {
        return SKIP_ID;
    }

    @Override
    protected int getSeparatorResId() {
        return SEPARATOR_ID;
    }
}
