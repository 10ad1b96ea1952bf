/*
 * Lifts every channel through its offset: black becomes (30, 15, 40), grey 100 becomes (130, 105,
 * 120).
 */
package com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset;

import android.content.Context;

/** Nashville: pastel pink. */
public class GpuFilterNashville extends GpuFilter {
    public GpuFilterNashville(Context context) {
        super(1, 0, 0, 30,  0, 0.9f, 0, 15,  0, 0, 0.8f, 40);
    }
}
