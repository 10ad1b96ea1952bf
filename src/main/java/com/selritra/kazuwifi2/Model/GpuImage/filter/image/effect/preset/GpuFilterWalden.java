/*
 * Lifts red and green by 20 and scales blue by 0.85: grey 100 becomes (120, 120, 85).
 */
package com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset;

import android.content.Context;

/** Walden: bright, yellow wash. */
public class GpuFilterWalden extends GpuFilter {
    public GpuFilterWalden(Context context) {
        super(1, 0, 0, 20,  0, 1, 0, 20,  0, 0, 0.85f, 0);
    }
}
