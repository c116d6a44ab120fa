package org.pelrirel.village.shaders;

import com.badlogic.gdx.graphics.a.h;
import com.badlogic.gdx.graphics.glutils.o;
import com.badlogic.gdx.math.Vector3;

/**
 * Shader used by IOShaderProvider on platform version 23; it replaces the ambient cubemap setter
 * with IOACubemap.
 */
public class IODefaultShader extends com.badlogic.gdx.graphics.a.f.b {
    public IODefaultShader(final h renderable) {
        super(renderable);
    }

    public IODefaultShader(final h renderable, final com.badlogic.gdx.graphics.a.f.b.a config) {
        super(renderable, config);
    }

    public IODefaultShader(final h renderable, final com.badlogic.gdx.graphics.a.f.b.a config, final String prefix) {
        super(renderable, config, prefix);
    }

    public IODefaultShader(final h renderable, final com.badlogic.gdx.graphics.a.f.b.a config, final String prefix,
                           final String vertexShader, final String fragmentShader) {
        super(renderable, config, prefix, vertexShader, fragmentShader);
    }

    public IODefaultShader(final h renderable, final com.badlogic.gdx.graphics.a.f.b.a config, final o shader) {
        super(renderable, config, shader);
    }

    @Override
    public int register(final com.badlogic.gdx.graphics.a.f.a.d alias, final com.badlogic.gdx.graphics.a.f.a.c setter) {
        com.badlogic.gdx.graphics.a.f.a.c castSetter = setter;
        // Only setters of this one type are replaced, keeping both light offsets; all other
        // setters register unchanged.
        if (castSetter instanceof com.badlogic.gdx.graphics.a.f.b.c.a) {
            com.badlogic.gdx.graphics.a.f.b.c.a tmpSetter = (com.badlogic.gdx.graphics.a.f.b.c.a) setter;
            castSetter = new IOACubemap(tmpSetter.a, tmpSetter.b_3);
        }
        return register(alias.a, alias, castSetter);
    }

    /**
     * Uniform setter that uploads a cubemap built from the ambient colour plus the lights from the
     * given offsets onward.
     */
    public static class IOACubemap extends com.badlogic.gdx.graphics.a.f.a.b {

        /**
         * 18 values, six RGB triples of full white, uploaded whenever renderable.d is null.
         */
        private static final float[] ones = {1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f};
        private static final Vector3 tmpV1 = new Vector3();
        public final int dirLightsOffset;
        public final int pointLightsOffset;
        private final com.badlogic.gdx.graphics.a.b.a cacheAmbientCubemap = new IOAmbientCubemap();

        public IOACubemap(final int dirLightsOffset, final int pointLightsOffset) {
            this.dirLightsOffset = dirLightsOffset;
            this.pointLightsOffset = pointLightsOffset;
        }

        @Override
        public void set(final com.badlogic.gdx.graphics.a.f.a shader, final int inputID, final h renderable,
                        final com.badlogic.gdx.graphics.a.b_2 attributes) {
            // With renderable.d null, white is uploaded and the light attributes are not read at
            // all.
            if (renderable.d == null) {
                shader.program.a(shader.loc(inputID), ones, ones.length);
                return;
            }
            // tmpV1 takes the renderable's translation and is passed with each point light below.
            renderable.a.getTranslation(tmpV1);

            if (attributes.c(com.badlogic.gdx.graphics.a.a.b.f)) {
                cacheAmbientCubemap.set(((com.badlogic.gdx.graphics.a.a.b) attributes
                        .a(com.badlogic.gdx.graphics.a.a.b.f)).i);
            }
            if (attributes.c(com.badlogic.gdx.graphics.a.a.e.a)) {
                final com.badlogic.gdx.utils.a_2 lights = ((com.badlogic.gdx.graphics.a.a.e) attributes
                        .a(com.badlogic.gdx.graphics.a.a.e.a)).b;
                // Lights before dirLightsOffset are skipped; an offset at or past the count adds
                // nothing.
                for (int i = dirLightsOffset; i < lights.b; i++) {
                    cacheAmbientCubemap.add(((com.badlogic.gdx.graphics.a.b.c) lights.a(i)).a,
                            ((com.badlogic.gdx.graphics.a.b.c) lights.a(i)).b);
                }
            }
            if (attributes.c(com.badlogic.gdx.graphics.a.a.h.a)) {
                final com.badlogic.gdx.utils.a_2 lights = ((com.badlogic.gdx.graphics.a.a.h) attributes
                        .a(com.badlogic.gdx.graphics.a.a.h.a)).b;
                for (int i = pointLightsOffset; i < lights.b; i++) {
                    cacheAmbientCubemap.add(((com.badlogic.gdx.graphics.a.b.d) lights.a(i)).a,
                            ((com.badlogic.gdx.graphics.a.b.d) lights.a(i)).b, tmpV1,
                            ((com.badlogic.gdx.graphics.a.b.d) lights.a(i)).c);
                }
            }
            // Clamped once, after all lights are added and just before upload.
            cacheAmbientCubemap.clamp();
            shader.program.a(shader.loc(inputID), cacheAmbientCubemap.data, cacheAmbientCubemap.data.length);
        }
    }
}
