/*
 * Lifts and slightly mixes the channels: grey (100, 100, 100) becomes (120, 110, 105).
 */
package com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset;

import android.content.Context;

/** Valencia: faded warm. */
public class GpuFilterValencia extends GpuFilter {
    public GpuFilterValencia(Context context) {
        super(1, 0.05f, 0, 15,  0, 0.95f, 0.05f, 10,  0.05f, 0, 0.85f, 15);
    }
}
