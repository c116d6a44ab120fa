package org.pelrirel.village.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.InputStream;

import org.pelrirel.village.IOVillage;

public class ZipFileHandle extends FileHandle {

    public ZipFileHandle(String fileName) {
        super(fileName);
    }

    @Override
    public InputStream read() {
        InputStream input = null;
        try {
            // Backslashes become forward slashes before lookup. An IOException is logged and null
            // is returned, so callers get null instead of an exception.
            input = IOVillage.getInputStream(file.getPath().replace('\\', '/'));
        } catch (IOException ex) {
            Gdx.app.error("ZipFileHandle", ex.getMessage(), ex);
        }
        return input;
    }
}
