package com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset;

import android.content.Context;

/** Normal: the picture as it is. */
public class GpuFilterNormal extends GpuFilter {
    public GpuFilterNormal(Context context) {
        super(1, 0, 0, 0,  0, 1, 0, 0,  0, 0, 1, 0);
    }
}
