package org.pelrirel.village.util;

import com.badlogic.gdx.a.a.e;
import com.badlogic.gdx.c.a;

/**
 * Maps every file name to a ZipFileHandle, so all asset reads go through IOVillage.getInputStream.
 */
public class ZipFileHandleResolver implements e {
    @Override
    public a resolve(String fileName) {
        return new ZipFileHandle(fileName);
    }
}
