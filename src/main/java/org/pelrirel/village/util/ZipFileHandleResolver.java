/*
 * Resolves every asset name to a ZipFileHandle, so the AssetManager reads it through IOVillage's
 * input streams.
 */
package org.pelrirel.village.util;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

public class ZipFileHandleResolver implements FileHandleResolver {
    @Override
    public FileHandle resolve(String fileName) {
        return new ZipFileHandle(fileName);
    }
}
