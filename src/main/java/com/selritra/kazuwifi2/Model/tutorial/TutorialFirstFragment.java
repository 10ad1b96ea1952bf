/*
 * Runs a two-page tutorial. getPage builds the page fragments and, when the second page is
 * requested, restyles the skip button and hides the separator; onPageScrolled relabels that button
 * as the user swipes. getPage finds the button through the root view and keeps it in actionButton,
 * so onPageScrolled depends on getPage having run first. Skipping or detaching finishes the host
 * activity.
 */
package com.selritra.kazuwifi2.Model.tutorial;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.cleveroad.slidingtutorial.PageFragment;
import com.cleveroad.slidingtutorial.SimplePagerFragment;
import com.selritra.kazuwifi2.R;

public class TutorialFirstFragment extends SimplePagerFragment {

    private TextView actionButton;

    @Override
    protected int getPagesCount() {
        return 2;
    }

    @Override
    protected PageFragment getPage(int position) {
        // position % 2 maps any position onto the two pages; for example, 3 gives the second page.
        // A negative position gives a negative remainder and reaches the default case.
        final int posActual = position % 2;
        actionButton = (TextView) getSkipButton().getRootView().findViewById(getButtonSkipResId());
        switch (posActual) {
            case 0:
                return new FirstTutorialPage();
            case 1:
                // The restyling happens at the moment this page is requested, and nothing here
                // puts the first page's style back.
                actionButton.setTextColor(Color.BLACK);
                // setTextAppearance(int) exists only from API 23 (M); older releases need the
                // Context form.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    actionButton.setTextAppearance(getActivity(), R.style.AppTheme);
                } else {
                    actionButton.setTextAppearance(R.style.AppTheme);
                }
                actionButton.setAllCaps(true);

                View separator = getSeparator().getRootView().findViewById(getSeparatorResId());
                separator.setVisibility(View.INVISIBLE);
                return new SecondTutorialPage();

            default:
                throw new IllegalArgumentException("Unknown position: " + posActual);
        }
    }

    /**
     * Both pages use colorBlue; any other position gets 0, which is a fully transparent color int.
     */
    @Override
    protected int getPageColor(int position) {
        if (position == 0) {
            return android.support.v4.content.ContextCompat.getColor(getContext(), R.color.colorBlue);
        } else if (position == 1) {
            return android.support.v4.content.ContextCompat.getColor(getContext(), R.color.colorBlue);
        }
        return 0;
    }

    /**
     * Returning true marks the click as handled after the activity is finished.
     */
    @Override
    protected boolean onSkipButtonClicked(View v) {
        getActivity().finish();
        return true;
    }


    /**
     * Finishing here closes the activity whenever this fragment is detached from it, not only when
     * the user skips.
     */
    @Override
    public void onDetach() {
        getActivity().finish();

        super.onDetach();
    }

    /**
     * These four overrides only call the superclass; getPage uses them to reach the skip button
     * and the separator.
     */
    @Override
    public View getSkipButton() {
        return super.getSkipButton();
    }

    @Override
    public int getButtonSkipResId() {
        return super.getButtonSkipResId();
    }

    @Override
    protected int getSeparatorResId() {
        return super.getSeparatorResId();
    }

    @Override
    public View getSeparator() {
        return super.getSeparator();
    }

    /**
     * Positions other than 0 and 1 leave the label as it was; the superclass call comes last so
     * the library's own scroll handling still runs.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position == 0) {
            actionButton.setText("Skip");

        }
        if (position == 1) {
            actionButton.setText("Done");
        }

        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
}
