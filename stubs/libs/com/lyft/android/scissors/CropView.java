// Stand-in for Lyft Scissors' CropView: an ImageView (Glide loads into it) whose picture, filling the
// centred square viewport like centerCrop (no pan or zoom), is cropped by extensions().crop().
package com.lyft.android.scissors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropView extends ImageView {
    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Extensions extensions() {
        return new Extensions(this);
    }

    /** The viewport (side min(width, height), or the picture's short side before layout) as a bitmap. */
    Bitmap crop() {
        Drawable d = getDrawable();
        int iw = d.getIntrinsicWidth(), ih = d.getIntrinsicHeight();
        int side = getWidth() > 0 && getHeight() > 0 ? Math.min(getWidth(), getHeight()) : Math.min(iw, ih);
        float scale = side / (float) Math.min(iw, ih);
        Bitmap out = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.translate((side - iw * scale) / 2, (side - ih * scale) / 2);
        canvas.scale(scale, scale);
        Rect bounds = d.copyBounds();
        d.setBounds(0, 0, iw, ih);
        d.draw(canvas);
        d.setBounds(bounds);
        return out;
    }

    public static class Extensions {
        private final CropView cropView;

        Extensions(CropView cropView) {
            this.cropView = cropView;
        }

        public CropViewExtensions.CropRequest crop() {
            return new CropViewExtensions.CropRequest(cropView);
        }
    }
}
