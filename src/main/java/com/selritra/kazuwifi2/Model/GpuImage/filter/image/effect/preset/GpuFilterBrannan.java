/*
 * Mixes a little of each channel into the others: pure red (255, 0, 0) becomes (255, 11, 3).
 */
package com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset;

import android.content.Context;

/** Brannan: metallic, low saturation. */
public class GpuFilterBrannan extends GpuFilter {
    public GpuFilterBrannan(Context context) {
        super(1.1f, 0.1f, 0.05f, -15,  0.1f, 1.05f, 0.05f, -15,  0.05f, 0.1f, 0.9f, -10);
    }
}
