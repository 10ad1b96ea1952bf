/*
 * Stretches contrast and favours blue: grey (100, 100, 100) becomes (95, 100, 125).
 */
package com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset;

import android.content.Context;

/** Hudson: cool, high contrast. */
public class GpuFilterHudson extends GpuFilter {
    public GpuFilterHudson(Context context) {
        super(1.2f, 0, 0, -25,  0, 1.2f, 0, -20,  0, 0, 1.35f, -10);
    }
}
