/*
 * Overrides the cubemap set so one RGB triple fills every face slot of data, stepping three floats
 * at a time.
 */
package org.pelrirel.village.shaders;

import com.badlogic.gdx.graphics.g3d.environment.AmbientCubemap;

public class IOAmbientCubemap extends AmbientCubemap {

    @Override
    public AmbientCubemap set(final float r, final float g, final float b) {
        for (int i = 0; i < data.length; i += 3) {
            data[i] = r;
            data[i + 1] = g;
            data[i + 2] = b;
        }
        return this;
    }
}
