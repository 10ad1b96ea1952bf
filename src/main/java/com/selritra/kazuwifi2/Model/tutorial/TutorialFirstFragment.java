package com.selritra.kazuwifi2.Model.tutorial;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.cleveroad.slidingtutorial.b_2;
import com.cleveroad.slidingtutorial.e_2;
import com.selritra.kazuwifi2.R;

public class TutorialFirstFragment extends e_2 {

    private TextView actionButton;

    @Override
    protected int i() {
        return 2;
    }

    @Override
    protected b_2 a(int position) {
        final int posActual = position % 2;
        actionButton = (TextView) b().getRootView().findViewById(f());
        switch (posActual) {
            case 0:
                return new FirstTutorialPage();
            case 1:
                actionButton.setTextColor(Color.BLACK);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    actionButton.setTextAppearance(getActivity(), R.style.AppTheme);
                } else {
                    actionButton.setTextAppearance(R.style.AppTheme);
                }
                actionButton.setAllCaps(true);

                View view1 = a().getRootView().findViewById(g());
                view1.setVisibility(View.INVISIBLE);
                return new SecondTutorialPage();

            default:
                throw new IllegalArgumentException("Unknown position: " + posActual);
        }
    }

    @Override
    protected int b(int position) {
        if (position == 0) {
            return android.support.v4.b.a_2.b(getContext(), R.color.colorBlue);
        } else if (position == 1) {
            return android.support.v4.b.a_2.b(getContext(), R.color.colorBlue);
        }
        return 0;
    }

    @Override
    protected boolean a(View v) {
        getActivity().finish();
        return true;
    }


    @Override
    public void onDetach() {
        getActivity().finish();

        super.onDetach();
    }

    @Override
    public View b() {
        return super.b();
    }

    @Override
    public int f() {
        return super.f();
    }

    @Override
    protected int g() {
        return super.g();
    }

    @Override
    public View a() {
        return super.a();
    }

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
