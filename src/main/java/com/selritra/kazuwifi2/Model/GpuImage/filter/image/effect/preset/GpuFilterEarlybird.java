/*
 * Mixes channels and scales blue down to 0.6: black becomes (20, 15, 10).
 */
package com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset;

import android.content.Context;

/** Earlybird: warm, sepia-like. */
public class GpuFilterEarlybird extends GpuFilter {
    public GpuFilterEarlybird(Context context) {
        super(0.9f, 0.1f, 0, 20,  0.1f, 0.8f, 0, 15,  0.1f, 0.1f, 0.6f, 10);
    }
}
