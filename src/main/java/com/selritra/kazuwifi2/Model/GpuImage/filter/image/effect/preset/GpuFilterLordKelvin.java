/*
 * Boosts red and cuts blue: grey (100, 100, 100) becomes (145, 105, 60).
 */
package com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset;

import android.content.Context;

/** LordKelvin: strong warm orange. */
public class GpuFilterLordKelvin extends GpuFilter {
    public GpuFilterLordKelvin(Context context) {
        super(1.2f, 0, 0, 25,  0, 1, 0, 5,  0, 0, 0.6f, 0);
    }
}
