package com.selritra.kazuwifi2.Model.tutorial;

import com.cleveroad.slidingtutorial.b_2;
import com.cleveroad.slidingtutorial.f;
import com.selritra.kazuwifi2.R;

public class SecondTutorialPage extends b_2 {
    @Override
    protected int b() {
        return R.layout.fragment_tutorial_2;
    }

    @Override
    protected f[] a() {
        return new f[]{
                new f(R.id.tutorial_title, true, 20),
                new f(R.id.ivFirstImage, false, 6),
        };
    }
}
