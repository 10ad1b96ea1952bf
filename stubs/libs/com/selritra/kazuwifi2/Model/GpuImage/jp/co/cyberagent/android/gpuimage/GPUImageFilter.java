// Stand-in for GPUImage's GPUImageFilter (vendored in the app): OpenGL does not run here, so a filter
// transforms a bitmap's ARGB pixels on the CPU. The base filter leaves the picture as it is.
package com.selritra.kazuwifi2.Model.GpuImage.jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageFilter {
    /** Nothing to release: there is no GL program. */
    public final void destroy() {
    }

    /** Stand-in hook in place of the shaders: transforms the ARGB pixels in place. */
    protected void filterPixels(int[] pixels) {
    }

    /** A new bitmap holding {@code source} with this filter applied. */
    Bitmap apply(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        filterPixels(pixels);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }
}
