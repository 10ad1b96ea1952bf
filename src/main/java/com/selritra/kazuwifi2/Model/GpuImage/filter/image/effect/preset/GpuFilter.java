package com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset;

import com.selritra.kazuwifi2.Model.GpuImage.jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Base of the filter presets: a 3x4 colour matrix (rows red, green, blue; columns red, green, blue
 * weights and an offset on the 0..255 scale) applied to every pixel. Alpha is kept.
 */
public abstract class GpuFilter extends GPUImageFilter {
    private final float[] m;

    protected GpuFilter(float... matrix) {
        m = matrix;
    }

    @Override
    protected void filterPixels(int[] pixels) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i], r = p >> 16 & 255, g = p >> 8 & 255, b = p & 255;
            pixels[i] = p & 0xff000000 | channel(0, r, g, b) << 16 | channel(4, r, g, b) << 8 | channel(8, r, g, b);
        }
    }

    private int channel(int row, int r, int g, int b) {
        return Math.max(0, Math.min(255, Math.round(m[row] * r + m[row + 1] * g + m[row + 2] * b + m[row + 3])));
    }
}
