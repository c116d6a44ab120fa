/*
 * Maps screen densities to asset folder names and finds the folder index to try first for a device
 * density. The folders come from a fixed table, which can be narrowed to a list of wanted
 * densities. A shared static cache keeps, per image key, the path and density found in the main
 * expansion zip, so later lookups skip the probe.
 */
package org.pelrirel.android.v6.images;

import android.util.Pair;
import android.util.SparseArray;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import com.android.vending.expansion.zipfile.ZipResourceFile;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.distribution.ObbZipFileManager;

public final class DpiResolver {

    private static SparseArray<String> DEFAULT_FOLDERS = new SparseArray<>();

    SparseArray<String> folders = DEFAULT_FOLDERS;

    int currentIndex = -1;

    // Cache
    private static HashMap<String, Pair<String, Integer>> cache;

    static {
        DEFAULT_FOLDERS.put(120, "ldpi/");         // 0.75x
        DEFAULT_FOLDERS.put(160, "mdpi/");         // 1x
        DEFAULT_FOLDERS.put(240, "hdpi/");         // 1.5x
        DEFAULT_FOLDERS.put(320, "xhdpi/");        // 2x
        DEFAULT_FOLDERS.put(480, "xxhdpi/");       // 3x
        DEFAULT_FOLDERS.put(640, "xxxhdpi/");      // 4x
        // SparseArray keeps its keys sorted, so tvdpi at 213 sits between 160 and 240 even though
        // it is put last. The index order is 120, 160, 213, 240, 320, 480, 640.
        DEFAULT_FOLDERS.put(213, "tvdpi/");        // 1.33x
    }

    private DpiResolver(final int currentDpi, SparseArray<String> folders) {
        this.folders = folders;
        this.currentIndex = findClosestFolderIndex(currentDpi);
    }

    public DpiResolver(int currentDpi, int[] targetDpis) {
        this(currentDpi, selectFolders(targetDpis));
    }

    private static SparseArray<String> selectFolders(int[] targetDpis) {
        // Null or empty input returns the shared default table itself. Otherwise densities with no
        // known folder are dropped, so the result can be empty, and the index then becomes -1.
        if (targetDpis == null || targetDpis.length == 0) {
            return DEFAULT_FOLDERS;
        }

        SparseArray<String> selectedFolders = new SparseArray<>();
        for (int dpi : targetDpis) {
            String folder = DEFAULT_FOLDERS.get(dpi);
            if (folder != null) {
                selectedFolders.put(dpi, folder);
            }
        }
        return selectedFolders;
    }

    static Pair<String, Integer> cacheEntry(String imageId, int dpi, String filePath) {
        Pair<String, Integer> value = DpiResolver.getCache().get(imageId);
        if (value == null) {
            // Only a cache miss opens the zip. The stream just tests that the entry exists and is
            // closed at once. On an IOException or a null stream nothing is cached, so the next
            // call probes again.
            InputStream stream = null;
            try {
                ZipResourceFile fileManager = ObbZipFileManager.getMainZipFile(PelriRelV6App.getInstance());
                stream = fileManager.getInputStream(filePath);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                value = Pair.create(filePath, dpi);
                DpiResolver.getCache().put(imageId, value);
            }
        }
        return value;
    }

    private int findClosestFolderIndex(int dpi) {
        if (folders == null || folders.size() == 0) {
            return -1;
        }
        int count = folders.size();
        for (int i = 0; i < count; i++) {
            int folderDpi = folders.keyAt(i);
            // This returns the first folder at or above the density, else the highest one. With
            // folders 160, 240, 320, 480, 280 dpi gives index 2 (320) and 560 dpi gives index 3
            // (480).
            if (dpi <= folderDpi) {
                return i;
            }
        }
        return count - 1;
    }

    static HashMap<String, Pair<String, Integer>> getCache() {
        if (cache == null) {
            cache = new HashMap<>();
        }
        return cache;
    }

    public static void clearCache() {
        cache = null;
    }

    static int stepIndex(int index, boolean forward) {
        return (forward) ? index + 1 : index - 1;
    }
}
