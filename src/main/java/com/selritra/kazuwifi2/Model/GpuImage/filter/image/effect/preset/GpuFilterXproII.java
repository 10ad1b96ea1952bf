package com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset;

import android.content.Context;

/** XproII: cross-processed, yellow highlights and blue shadows. */
public class GpuFilterXproII extends GpuFilter {
    public GpuFilterXproII(Context context) {
        super(1.3f, 0, 0, -30,  0, 1.25f, 0, -20,  0, 0, 0.8f, 40);
    }
}
