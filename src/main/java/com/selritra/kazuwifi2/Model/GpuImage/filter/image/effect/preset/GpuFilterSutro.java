/*
 * Darkens every channel, green most: grey (100, 100, 100) becomes (90, 70, 85).
 */
package com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset;

import android.content.Context;

/** Sutro: dark, muted purple-brown. */
public class GpuFilterSutro extends GpuFilter {
    public GpuFilterSutro(Context context) {
        super(0.8f, 0.1f, 0.05f, -5,  0.05f, 0.7f, 0.05f, -10,  0.05f, 0.05f, 0.75f, 0);
    }
}
