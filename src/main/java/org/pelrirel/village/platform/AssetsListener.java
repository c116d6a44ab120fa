package org.pelrirel.village.platform;

import java.io.IOException;
import java.io.InputStream;

/**
 * Where the village reads its asset files from; the host platform opens the named entry.
 */
public interface AssetsListener {
    InputStream getInputStream(String path) throws IOException;
}
