/*
 * Supplies the first page of the sliding tutorial: the layout it inflates and the views the
 * library transforms as pages slide, with the title (true, 20) and image (false, 6) given
 * different settings.
 */
package com.selritra.kazuwifi2.Model.tutorial;

import com.cleveroad.slidingtutorial.PageFragment;
import com.cleveroad.slidingtutorial.TransformItem;
import com.selritra.kazuwifi2.R;

public class FirstTutorialPage extends PageFragment {
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tutorial_1;
    }

    @Override
    protected TransformItem[] provideTransformItems() {
        return new TransformItem[]{
                new TransformItem(R.id.tutorial_title, true, 20),
                new TransformItem(R.id.ivFirstImage, false, 6),
        };
    }
}
