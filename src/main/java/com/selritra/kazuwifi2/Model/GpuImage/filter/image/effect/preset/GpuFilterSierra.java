/*
 * Compresses the range above a raised floor: black becomes (25, 20, 20), grey 100 becomes (120,
 * 115, 110).
 */
package com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset;

import android.content.Context;

/** Sierra: faded and soft. */
public class GpuFilterSierra extends GpuFilter {
    public GpuFilterSierra(Context context) {
        super(0.85f, 0.05f, 0.05f, 25,  0.05f, 0.85f, 0.05f, 20,  0.05f, 0.05f, 0.8f, 20);
    }
}
