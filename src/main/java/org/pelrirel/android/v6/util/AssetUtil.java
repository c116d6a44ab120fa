/*
 * Builds asset file paths for a folder and checks for expansion (OBB) files. listAssets takes the
 * names for the four sound folders from SoundService's fixed arrays and for any other folder from
 * the AssetManager listing, then prefixes each name with the folder. hasObbFile scans the
 * directory from ObbFiles for a file name matching an id and version.
 */
package org.pelrirel.android.v6.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import org.pelrirel.android.v6.distribution.ObbFiles;
import org.pelrirel.android.v6.sound.SoundService;

public final class AssetUtil {
    private static final String TAG = "AssetUtil";
    private static final String SOUND_EFFECTS = "sound/effects";
    private static final String MUSIC_FESTIVAL = "sound/music/festival";
    private static final String MUSIC_PEACE = "sound/music/peace";
    private static final String MUSIC_UNDER_ATTACK = "sound/music/underAttack";

    public static String[] listAssets(Context context, String path) {
        String[] paramsUrl = null;
        try {
            String[] files;
            if (path.equals(SOUND_EFFECTS)) {
                files = SoundService.AMBIENT_SOUNDS;
            } else if (path.equals(MUSIC_FESTIVAL)) {
                files = SoundService.FESTIVAL_MUSIC;
            } else if (path.equals(MUSIC_PEACE)) {
                files = SoundService.AMBIENT_MUSIC;
            } else if (path.equals(MUSIC_UNDER_ATTACK)) {
                files = SoundService.BATTLE_MUSIC;
            } else {
                files = context.getAssets().list(path);
            }
            // Each name becomes "folder/name", e.g. "sound/effects" and "a.ogg" give
            // "sound/effects/a.ogg". If listing throws, the warning is logged and null is
            // returned.
            paramsUrl = new String[files.length];
            for (int i = 0; i < files.length; i++) {
                paramsUrl[i] = String.format("%s/%s", path, files[i]);
            }
        } catch (IOException e) {
            Log.w(TAG, "Could not read files from " + path);
        }
        return paramsUrl;
    }

    public static boolean hasObbFile(Context context, String fileId, String version) {
        File f = new File(ObbFiles.getObbDirectory(context));
        String[] files = f.getAbsoluteFile().list();
        // File.list() yields null when the directory is missing or unreadable, and that counts as
        // no file.
        if (files == null) {
            return false;
        }
        for (String file : files) {
            // For fileId "village" and version "101" this matches names such as
            // "village.101.<anything>.obb".
            if (file.startsWith(fileId + "." + version + ".") && file.endsWith(".obb")) {
                return true;
            }
        }

        return false;
    }
}
