/*
 * Scales every channel up, blue most: grey (100, 100, 100) becomes (120, 120, 135).
 */
package com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset;

import android.content.Context;

/** Amaro: brighter, cool highlights. */
public class GpuFilterAmaro extends GpuFilter {
    public GpuFilterAmaro(Context context) {
        super(1.1f, 0, 0, 10,  0, 1.1f, 0, 10,  0, 0, 1.2f, 15);
    }
}
