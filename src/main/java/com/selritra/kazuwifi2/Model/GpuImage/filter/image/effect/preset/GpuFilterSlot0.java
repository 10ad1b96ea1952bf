package com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset;

import android.content.Context;

/** Normal: the picture as it is. */
public class GpuFilterSlot0 extends GpuFilter {
    public GpuFilterSlot0(Context context) {
        super(1, 0, 0, 0,  0, 1, 0, 0,  0, 0, 1, 0);
    }
}
