/*
 * Cuts blue and stretches red: grey (100, 100, 100) becomes (105, 100, 75).
 */
package com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset;

import android.content.Context;

/** Hefe: warm, high contrast. */
public class GpuFilterHefe extends GpuFilter {
    public GpuFilterHefe(Context context) {
        super(1.3f, -0.1f, 0, -15,  -0.05f, 1.2f, 0, -15,  0, 0, 1, -25);
    }
}
