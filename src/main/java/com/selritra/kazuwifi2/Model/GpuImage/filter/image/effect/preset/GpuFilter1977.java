/*
 * Tints each pixel: black becomes (35, 10, 25), white (255, 227, 242) after clamping.
 */
package com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset;

import android.content.Context;

/** 1977: faded rose. */
public class GpuFilter1977 extends GpuFilter {
    public GpuFilter1977(Context context) {
        super(1, 0, 0, 35,  0, 0.85f, 0, 10,  0, 0, 0.85f, 25);
    }
}
