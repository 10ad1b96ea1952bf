/*
 * Each row sums to 0.99, so greys stay neutral: (100, 100, 100) becomes (89, 89, 89).
 */
package com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset;

import android.content.Context;

/** Lomo: saturated, contrasty. */
public class GpuFilterLomo extends GpuFilter {
    public GpuFilterLomo(Context context) {
        super(1.39f, -0.36f, -0.04f, -10,  -0.11f, 1.14f, -0.04f, -10,  -0.11f, -0.36f, 1.46f, -10);
    }
}
