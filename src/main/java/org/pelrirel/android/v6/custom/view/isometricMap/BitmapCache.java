/*
 * An LRU cache of bitmaps keyed by string and weighed in kilobytes. Bitmaps that leave the cache
 * are either kept as soft references for reuse or recycled. takeReusable scans those soft
 * references for a bitmap big enough to decode into, dropping stale ones as it goes. clearAll
 * evicts every entry and then recycles whatever the soft set still holds. The soft set exists only
 * when the device reported reuse support at construction, and callers check hasReusable before
 * touching it.
 */
package org.pelrirel.android.v6.custom.view.isometricMap;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.DeviceUtil;

/**
 * Bitmap cache in which sizeOf reports each bitmap's size in KB. A bitmap handed to entryRemoved
 * is kept for reuse only with reuse support and density bucket 1, and otherwise recycled.
 */
public final class BitmapCache extends LruCache<String, Bitmap> {

    /**
     * Soft references to removed bitmaps kept for later decoding; null unless reuse support was
     * reported in the constructor. Iteration over this synchronized set still has to lock on the
     * set itself.
     */
    private Set<SoftReference<Bitmap>> softRefs;

    @TargetApi(11)
    @Override
    protected final void entryRemoved(boolean evicted, String key, Bitmap b, Bitmap newValue) {
        // A recycled bitmap can be neither reused nor recycled again, so it is simply dropped.
        if (b.isRecycled()) {
            return;
        }
        final boolean supportBitmapReuse = DeviceUtil.supportsBitmapReuse();
        final boolean useRecycle = ImageUtil.getDensityBucket() > 1;
        // Example: with reuse support and bucket 1, useRecycle is false and the bitmap goes to the
        // reuse set; with bucket 2 it is recycled instead.
        final boolean addToReuseSet = supportBitmapReuse && !useRecycle;
        if (addToReuseSet) {
            // place it in the soft reference cache
            softRefs.add(new SoftReference<Bitmap>(b));
        } else if (!b.isRecycled()) {
            b.recycle();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    protected final int sizeOf(String key, Bitmap bitmap) {

        // The weight is in KB, so the constructor's maxSize is a KB budget. Example: a 100x100
        // ARGB_8888 bitmap is 40000 bytes, which counts as 39 KB; integer division makes anything
        // under 1024 bytes weigh 0.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
                ? bitmap.getByteCount() / 1024
                // Pre HC-MR1
                : (bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
    }

    /**
     * maxSize is in the same KB units that sizeOf returns.
     */
    public BitmapCache(int maxSize) {
        super(maxSize);
        if (DeviceUtil.supportsBitmapReuse()) {
            softRefs = Collections.synchronizedSet(new HashSet<SoftReference<Bitmap>>());
        }
    }

    /**
     * Returns null when nothing fits. The chosen bitmap is removed from the set, so it is handed
     * out only once.
     */
    public final Bitmap takeReusable(BitmapFactory.Options options) {
        Bitmap result = null;
        if (hasReusable()) {
            // Iterating a synchronizedSet needs a manual lock on the set to stay consistent with
            // concurrent add calls from entryRemoved.
            synchronized (softRefs) {
                final Iterator<SoftReference<Bitmap>> iterator = softRefs.iterator();
                SoftReference<Bitmap> ref;
                Bitmap item;
                while (iterator.hasNext()) {
                    ref = iterator.next();
                    item = ref.get();
                    // Cleared, immutable or recycled entries are pruned, since only a live mutable
                    // bitmap can serve as a decode target.
                    if (item == null || !item.isMutable() || item.isRecycled()) {
                        iterator.remove();
                        continue;
                    }
                    boolean canUseForInBitmap = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // Target size is the scaled decode size in bytes, with bytes per pixel
                        // taken from the candidate's config. Example: 200x100 with inSampleSize 2
                        // gives 100x50 = 5000 pixels, so 20000 bytes for an ARGB_8888 candidate,
                        // compared against its allocation.
                        int w = options.outWidth / options.inSampleSize;
                        int h = options.outHeight / options.inSampleSize;
                        int byteCount = w * h;
                        int pixelCount;

                        Bitmap.Config config = item.getConfig();
                        if (config == Bitmap.Config.ARGB_8888) {
                            pixelCount = 4;
                        } else if (config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444) {
                            pixelCount = 2;
                        } else if (config == Bitmap.Config.ALPHA_8) {
                            pixelCount = 1;
                        } else {
                            // Any other config is counted as one byte per pixel.
                            pixelCount = 1;
                        }
                        byteCount *= pixelCount;
                        canUseForInBitmap = byteCount <= item.getAllocationByteCount();
                    } else {
                        // Before KitKat the candidate must match the exact dimensions, and the
                        // decode must not be subsampled.
                        canUseForInBitmap = item.getWidth() == options.outWidth && item.getHeight() == options.outHeight && options.inSampleSize == 1;
                    }

                    if (canUseForInBitmap) {
                        iterator.remove();
                        result = item;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Also false when reuse is unsupported, because the set was never created.
     */
    public final boolean hasReusable() {
        return softRefs != null && !softRefs.isEmpty();
    }

    /**
     * evictAll runs first so every entry passes through entryRemoved into the reuse set or gets
     * recycled. Everything in the set is then recycled and the set is emptied.
     */
    public final void clearAll() {
        evictAll();
        Bitmap bitmap;
        if (hasReusable()) {
            synchronized (softRefs) {
                for (SoftReference<Bitmap> ref : softRefs) {
                    bitmap = ref.get();
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
                softRefs.clear();
            }
        }
    }

    /**
     * A hit also moves the entry to most-recently-used.
     */
    public final Bitmap getBitmap(String tag) {
        return get(tag);
    }
}
