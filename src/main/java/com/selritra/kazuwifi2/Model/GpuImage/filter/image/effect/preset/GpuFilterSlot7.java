package com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset;

import android.content.Context;

/** Earlybird: warm, sepia-like. */
public class GpuFilterSlot7 extends GpuFilter {
    public GpuFilterSlot7(Context context) {
        super(0.9f, 0.1f, 0, 20,  0.1f, 0.8f, 0, 15,  0.1f, 0.1f, 0.6f, 10);
    }
}
