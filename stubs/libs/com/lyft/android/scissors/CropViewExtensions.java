// Stand-in for Lyft Scissors' CropViewExtensions: its CropRequest writes the CropView's viewport to a file.
package com.lyft.android.scissors;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class CropViewExtensions {
    public static class CropRequest {
        private final CropView cropView;
        private int quality = 100;
        private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

        CropRequest(CropView cropView) {
            this.cropView = cropView;
        }

        public CropRequest quality(int quality) {
            this.quality = quality;
            return this;
        }

        public CropRequest format(Bitmap.CompressFormat format) {
            this.format = format;
            return this;
        }

        /** Crops and writes on the calling thread; the returned future is already done. */
        public Future<Void> into(final File file) {
            FutureTask<Void> task = new FutureTask<>(() -> {
                try (OutputStream out = new FileOutputStream(file)) {
                    cropView.crop().compress(format, quality, out);
                }
                return null;
            });
            task.run();
            return task;
        }
    }
}
