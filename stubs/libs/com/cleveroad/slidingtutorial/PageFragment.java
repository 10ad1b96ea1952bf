// Stand-in for Cleveroad SlidingTutorial 0.9's PageFragment: one tutorial page inflated from the app's
// layout, whose TransformItems shift as the page scrolls.
package com.cleveroad.slidingtutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class PageFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        view.setTag(this);
        return view;
    }

    /** position: the page's offset from the centre in pages (-1..1). */
    void transformPage(View page, float position) {
        for (TransformItem item : provideTransformItems()) {
            View view = page.findViewById(item.viewResId);
            if (view != null) {
                view.setTranslationX((item.reverseShift ? -1 : 1) * position * page.getWidth() * item.shiftCoefficient / 100f);
            }
        }
    }

    protected abstract int getLayoutResId();

    protected abstract TransformItem[] provideTransformItems();
}
