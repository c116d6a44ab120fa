package org.pelrirel.village.shaders;

import com.badlogic.gdx.graphics.a.b.a;

public class IOAmbientCubemap extends a {

    @Override
    public a set(final float r, final float g, final float b) {
        for (int i = 0; i < data.length; i += 3) {
            data[i] = r;
            data[i + 1] = g;
            data[i + 2] = b;
        }
        return this;
    }
}
