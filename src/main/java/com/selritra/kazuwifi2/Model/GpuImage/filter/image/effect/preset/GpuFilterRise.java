/*
 * Raises red and green, lowers blue: grey (100, 100, 100) becomes (125, 115, 95).
 */
package com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset;

import android.content.Context;

/** Rise: warm glow. */
public class GpuFilterRise extends GpuFilter {
    public GpuFilterRise(Context context) {
        super(1.1f, 0, 0, 15,  0, 1.05f, 0, 10,  0, 0, 0.9f, 5);
    }
}
