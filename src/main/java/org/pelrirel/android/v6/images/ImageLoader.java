package org.pelrirel.android.v6.images;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.Pair;

import java.io.File;
import java.io.IOException;

import org.pelrirel.android.v6.util.ClassNames;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.MapCacheHolder;

/**
 * Loads a bitmap from density folders, preferring the one closest to the device density and
 * falling back to the others.
 */
public final class ImageLoader {
    /**
     * Only these densities are searched. DpiResolver keeps those it has a folder for, sorted by
     * dpi.
     */
    private static final int[] DPI_BUCKETS = {
            160, 240, 320, 480
    };

    private static DpiResolver resolver = new DpiResolver(DisplayUtils.getDensityDpi(), DPI_BUCKETS);

    public static Bitmap loadImage(String imagePath, String rootDirPath, boolean useCache) {
        return resolveBitmap(imagePath, rootDirPath, useCache);
    }

    /**
     * Search order example for a device at 280 dpi: 320, then 480, then 240, then 160. Below 160
     * it logs an error and returns null.
     */
    private static Bitmap resolveBitmap(String imagePath, String rootDirPath, boolean useCache) {
        DpiResolver resolver = ImageLoader.resolver;
        int index = resolver.currentIndex;
        boolean checkAscending = true;
        Pair<String, Integer> resolved;
        Bitmap bitmap = null;
        String cacheKey = rootDirPath + '\u0000' + imagePath;
        while (true) {
            // The cache is keyed by rootDirPath and imagePath together.
            resolved = DpiResolver.getCache().get(cacheKey);
            if (resolved != null) {
                break;
            }

            // -1 is reached after the lowest folder, or at once when no folder is configured.
            if (index < 0 || index > resolver.folders.size()) {
                String formattedPath = LocaleUtil.format(rootDirPath, "'dpi-folder'/", imagePath);
                String tag = ClassNames.simpleNameOf(resolver.getClass());
                Log.e(tag, "Failed to gather image from: " + formattedPath);
                resolved = null;
                break;
            }

            // Past the highest folder: continue downwards from below the starting folder
            if (index == resolver.folders.size()) {
                index = resolver.currentIndex;
                index -= 1;
                checkAscending = !checkAscending;
                continue;
            }

            String mapFolder = resolver.folders.valueAt(index);
            int dpi = resolver.folders.keyAt(index);
            String path = LocaleUtil.format(rootDirPath, mapFolder, imagePath);
            path.split(File.separator);
            // Probes for the file and caches its path and dpi on success. A miss is not cached.
            resolved = DpiResolver.cacheEntry(cacheKey, dpi, path);
            if (resolved != null) {
                break;
            }

            index = DpiResolver.stepIndex(index, checkAscending);
        }

        if (resolved != null) {
            String path = resolved.first;
            int dpi = resolved.second;
            if (useCache) {
                bitmap = MapCacheHolder.getMapCache().get(path);
            }

            if (bitmap == null) {
                try {
                    // The source folder's dpi goes along, since the file found may belong to a
                    // density other than the device's.
                    bitmap = ImageUtil.decodeScaledBitmap(
                            path, dpi, null, false
                    );
                    if (bitmap != null && useCache) {
                        MapCacheHolder.getMapCache().put(path, bitmap);
                    }
                } catch (IOException | IllegalStateException e) {
                    // A decode failure is printed and leaves the bitmap null, which is logged
                    // below.
                    e.printStackTrace();
                }
            }

            if (bitmap == null) {
                String tag = ClassNames.simpleNameOf(ImageLoader.class);
                Log.e(tag, "Failed to construct a bitmap from path: " + path);
            } else if (bitmap.isRecycled() && useCache) {
                // A recycled bitmap in the cache is evicted and loaded again
                MapCacheHolder.getMapCache().remove(path);
                // The resolved path stays in DpiResolver's cache, so the retry goes straight to
                // decoding. Without useCache, a recycled bitmap is returned as it is.
                bitmap = resolveBitmap(imagePath, rootDirPath, useCache);
            }
        }
        return bitmap;
    }
}
