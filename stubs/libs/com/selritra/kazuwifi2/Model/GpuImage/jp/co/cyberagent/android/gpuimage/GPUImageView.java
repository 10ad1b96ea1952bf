// Stand-in for GPUImage's GPUImageView (vendored in the app): a FrameLayout showing its image with the
// filter applied (on the CPU, see GPUImageFilter); setImage/setFilter may be called on any thread.
package com.selritra.kazuwifi2.Model.GpuImage.jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class GPUImageView extends FrameLayout {
    private final ImageView imageView;
    private volatile Bitmap image;
    private volatile GPUImageFilter filter = new GPUImageFilter();

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        requestRender();
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        requestRender();
    }

    /** The image with the current filter applied, computed on the calling thread. */
    public Bitmap capture() throws InterruptedException {
        return filter.apply(image);
    }

    private void requestRender() {
        Bitmap source = image;
        if (source == null) return;
        final Bitmap rendered = filter.apply(source);
        post(() -> imageView.setImageBitmap(rendered));
    }
}
