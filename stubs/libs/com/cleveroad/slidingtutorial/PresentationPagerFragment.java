// Stand-in for Cleveroad SlidingTutorial 0.9's PresentationPagerFragment: a ViewPager of the app's pages
// plus one empty page (reaching it closes the tutorial), a skip button and a separator line, the
// background fading between the page colours. Its views are built in code.
package com.cleveroad.slidingtutorial;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class PresentationPagerFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private static final int VIEW_PAGER_ID = View.generateViewId();
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private ViewPager viewPager;
    private View skipButton;
    private View separator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        int dp = Math.round(getResources().getDisplayMetrics().density);
        viewPager = new ViewPager(inflater.getContext());
        viewPager.setId(VIEW_PAGER_ID);
        root.addView(viewPager);
        TextView skip = new TextView(inflater.getContext());
        skip.setId(getButtonSkipResId());
        skip.setText("Skip");
        skip.setTextColor(Color.WHITE);
        skip.setGravity(Gravity.CENTER);
        skip.setPadding(16 * dp, 0, 16 * dp, 0);
        root.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 48 * dp, Gravity.BOTTOM | Gravity.END));
        separator = new View(inflater.getContext());
        separator.setId(getSeparatorResId());
        separator.setBackgroundColor(Color.WHITE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp, Gravity.BOTTOM);
        params.bottomMargin = 48 * dp;
        root.addView(separator, params);
        skipButton = skip;
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager.setBackgroundColor(getPageColor(0));
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position < getPagesCount() ? getPage(position) : new Fragment();
            }

            @Override
            public int getCount() {
                return getPagesCount() + 1;
            }
        });
        viewPager.addOnPageChangeListener(this);
        viewPager.setPageTransformer(false, (page, position) -> {
            if (page.getTag() instanceof PageFragment) ((PageFragment) page.getTag()).transformPage(page, position);
        });
        skipButton.setOnClickListener(this);
    }

    public View getSeparator() {
        return separator;
    }

    public View getSkipButton() {
        return skipButton;
    }

    protected abstract int getButtonSkipResId();

    protected abstract int getSeparatorResId();

    protected abstract int getPagesCount();

    protected abstract PageFragment getPage(int position);

    protected abstract int getPageColor(int position);

    /** Returns true when the click was handled; otherwise the tutorial is closed. */
    protected boolean onSkipButtonClicked(View skipButton) {
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int last = getPagesCount() - 1;
        viewPager.setBackgroundColor((Integer) argbEvaluator.evaluate(positionOffset,
                getPageColor(Math.min(position, last)), getPageColor(Math.min(position + 1, last))));
    }

    @Override
    public void onPageSelected(int position) {
        if (position == getPagesCount()) close();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        if (!onSkipButtonClicked(v)) close();
    }

    private void close() {
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
