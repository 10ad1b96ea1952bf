/*
 * Sets all three channels to one weighted sum: pure red (255, 0, 0) becomes (76, 76, 76).
 */
package com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset;

import android.content.Context;

/** Inkwell: greyscale. */
public class GpuFilterInkwell extends GpuFilter {
    public GpuFilterInkwell(Context context) {
        super(0.299f, 0.587f, 0.114f, 0,  0.299f, 0.587f, 0.114f, 0,  0.299f, 0.587f, 0.114f, 0);
    }
}
