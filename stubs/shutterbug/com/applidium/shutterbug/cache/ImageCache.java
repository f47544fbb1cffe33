/*
 * Small stand-in for the shutterbug library (com.applidium.shutterbug), which is not available
 * here. Written from the app's callers: it has only the members they use plus what
 * FetchableImageView needs.
 */
package com.applidium.shutterbug.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Process-wide memory cache of downloaded bitmaps, keyed by the exact URL.
 */
public class ImageCache {

    private static ImageCache sSharedImageCache;

    /**
     * This stub keeps bitmaps in memory only, so they are lost when the process ends. Shutterbug's
     * ImageCache also keeps a disk cache.
     */
    private final LruCache<String, Bitmap> mMemoryCache;

    private ImageCache() {
        // an eighth of the heap, counted in bytes
        int maxSize = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        mMemoryCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public static synchronized ImageCache getSharedImageCache(Context context) {
        if (sSharedImageCache == null) {
            sSharedImageCache = new ImageCache();
        }
        return sSharedImageCache;
    }

    public Bitmap getBitmap(String url) {
        return mMemoryCache.get(url);
    }

    public void putBitmap(String url, Bitmap bitmap) {
        mMemoryCache.put(url, bitmap);
    }

    /**
     * Drops every cached bitmap.
     */
    public void clear() {
        mMemoryCache.evictAll();
    }
}
