package com.selritra.kazuwifi2.Model.Objects;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * One process-wide memory cache of store logos, keyed by store id, sized to an eighth of the
 * heap and counted in kilobytes.
 */
public class Cache {
    private static Cache instance;
    private final LruCache<Integer, Bitmap> lru =
            new LruCache<Integer, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(Integer key, Bitmap bitmap) {
                    return bitmap.getByteCount() / 1024;
                }
            };

    public static synchronized Cache getInstance() {
        if (instance == null) {
            instance = new Cache();
        }
        return instance;
    }

    public LruCache<Integer, Bitmap> getLru() {
        return lru;
    }
}
