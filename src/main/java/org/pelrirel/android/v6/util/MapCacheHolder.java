/*
 * Lazily creates one shared BitmapCache sized from the heap limit and lets callers clear it.
 */
package org.pelrirel.android.v6.util;

import org.pelrirel.android.v6.custom.view.isometricMap.BitmapCache;

public final class MapCacheHolder {
    private static BitmapCache mapCache;

    public static BitmapCache getMapCache() {
        if(mapCache == null) {
            int maxMemory = (int)(Runtime.getRuntime().maxMemory() / 1024L);
            // Sizes are in KB: a 65536 KB heap leaves 55296, and 20% of that is 11059, under the
            // 30720 cap.
            int allocatedMemory = maxMemory - 10240;
            if(allocatedMemory <= 0) {
                allocatedMemory = (int)(maxMemory * 0.1);
            }

            mapCache = new BitmapCache(Math.min(Math.round(0.2F *
                    (float)allocatedMemory), 30720));
        }
        return mapCache;
    }

    public static void clearMapCache() {
        if(mapCache != null) {
            mapCache.clearAll();
        }

    }
}
