/*
 * Holds process-wide ZipResourceFile instances for the expansion files. getMainZipFile opens the
 * main OBB lazily with double-checked locking. A volatile read returns the cached instance, and
 * otherwise creation runs under a lock on ZipResourceFile.class and checks again. The path is
 * built from external storage, the package name and ObbFiles.MAIN_VERSION, and the file is
 * included only when storage is mounted and it exists. resetZipFiles clears the patch fields and
 * DpiResolver's cache but leaves mainZipFile in place.
 */
package org.pelrirel.android.v6.distribution;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import org.pelrirel.android.v6.images.DpiResolver;

/**
 * Contains single instances of the OBB zip files
 * 
 */
public final class ObbZipFileManager {

    /**
     * Volatile so the unlocked read in getMainZipFile sees a fully assigned instance.
     */
    private static volatile ZipResourceFile mainZipFile;

    private static ZipResourceFile patchZipFile1;
    private static ZipResourceFile patchZipFile2;
    private static ZipResourceFile patchZipFile3;
    private static ZipResourceFile patchZipFile4;
    private static ZipResourceFile patchZipFile5;
    private static ZipResourceFile patchZipFile6;

    public static ZipResourceFile getMainZipFile(final Context context) {
        if (mainZipFile != null) {
            return mainZipFile;
        }

        synchronized (ZipResourceFile.class) {
            return createMainZipFile(context);
        }

    }

    private static ZipResourceFile createMainZipFile(Context context) {
        // Checked again under the lock so two threads that both saw null don't both open the file.
        if (mainZipFile == null) {
            Log.d("kor1", "creating MAIN zip file");
            try {
                int mVersionCode = ObbFiles.MAIN_VERSION;
                String mPackageName = context.getPackageName();

                Vector<String> fileVector = new Vector<String>();

                String state = Environment.getExternalStorageState();

                // When external storage isn't mounted or the file is missing, the list stays empty
                // and an empty array is passed on.
                if (state.equals(Environment.MEDIA_MOUNTED)) {

                    File root = Environment.getExternalStorageDirectory();
                    File fd = new File(root.toString() + "/Android/obb/"
                            + mPackageName);

                    if (fd.exists()) {
                        if (mVersionCode > 0) {
                            String fileName = fd + File.separator + "main."
                                    + mVersionCode + "." + mPackageName + ".obb";
                            File fl = new File(fileName);
                            if (fl.isFile()) {
                                fileVector.add(fileName);
                            }
                        }
                    }
                }

                String[] outName = new String[fileVector.size()];
                fileVector.toArray(outName);

                mainZipFile = APKExpansionSupport.getResourceZipFile(outName);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.d("kor1", "getting MAIN zip file");
        return mainZipFile;
    }

    public static void resetZipFiles() {
        // Only the patch fields are cleared; the main file stays cached.
        patchZipFile1 = null;
        patchZipFile2 = null;
        patchZipFile3 = null;
        patchZipFile4 = null;
        patchZipFile5 = null;
        patchZipFile6 = null;
        DpiResolver.clearCache();
    }
}
