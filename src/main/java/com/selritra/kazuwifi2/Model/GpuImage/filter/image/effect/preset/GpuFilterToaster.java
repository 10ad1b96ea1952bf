/*
 * Feeds green into red and cuts blue: grey (100, 100, 100) becomes (150, 100, 60).
 */
package com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset;

import android.content.Context;

/** Toaster: burnt orange. */
public class GpuFilterToaster extends GpuFilter {
    public GpuFilterToaster(Context context) {
        super(1.2f, 0.1f, 0, 20,  0, 0.95f, 0, 5,  0, 0, 0.7f, -10);
    }
}
