/*
 * Extends the default 3D shader for one purpose: replacing its ambient-cubemap uniform setter with
 * IOACubemap. The five constructors pass straight through to the base class. register sees each
 * setter as the base shader registers it, and a DefaultShader ACubemap setter is swapped for an
 * IOACubemap carrying the same two light offsets. IOACubemap builds the ambient cubemap for each
 * renderable from the ambient color, the directional lights and the point lights from those
 * offsets onward. It then clamps the result and uploads all of its data as one vec3 array uniform.
 */
package org.pelrirel.village.shaders;

import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector3;

public class IODefaultShader extends com.badlogic.gdx.graphics.g3d.shaders.DefaultShader {
    public IODefaultShader(final Renderable renderable) {
        super(renderable);
    }

    public IODefaultShader(final Renderable renderable, final com.badlogic.gdx.graphics.g3d.shaders.DefaultShader.Config config) {
        super(renderable, config);
    }

    public IODefaultShader(final Renderable renderable, final com.badlogic.gdx.graphics.g3d.shaders.DefaultShader.Config config, final String prefix) {
        super(renderable, config, prefix);
    }

    public IODefaultShader(final Renderable renderable, final com.badlogic.gdx.graphics.g3d.shaders.DefaultShader.Config config, final String prefix,
                           final String vertexShader, final String fragmentShader) {
        super(renderable, config, prefix, vertexShader, fragmentShader);
    }

    public IODefaultShader(final Renderable renderable, final com.badlogic.gdx.graphics.g3d.shaders.DefaultShader.Config config, final ShaderProgram shader) {
        super(renderable, config, shader);
    }

    @Override
    public int register(final com.badlogic.gdx.graphics.g3d.shaders.BaseShader.Uniform alias, final com.badlogic.gdx.graphics.g3d.shaders.BaseShader.Setter setter) {
        com.badlogic.gdx.graphics.g3d.shaders.BaseShader.Setter castSetter = setter;
        // Any other setter is registered unchanged; only the ambient-cubemap setter is
        // intercepted.
        if (castSetter instanceof com.badlogic.gdx.graphics.g3d.shaders.DefaultShader.Setters.ACubemap) {
            com.badlogic.gdx.graphics.g3d.shaders.DefaultShader.Setters.ACubemap tmpSetter = (com.badlogic.gdx.graphics.g3d.shaders.DefaultShader.Setters.ACubemap) setter;
            castSetter = new IOACubemap(tmpSetter.dirLightsOffset, tmpSetter.pointLightsOffset);
        }
        // Registers under the uniform's own alias with the original uniform, so the only
        // difference from the base registration is the setter object.
        return register(alias.alias, alias, castSetter);
    }

    /**
     * A local setter, so it runs once per renderable and can read that renderable's environment
     * and transform.
     */
    public static class IOACubemap extends com.badlogic.gdx.graphics.g3d.shaders.BaseShader.LocalSetter {

        /**
         * 18 values, six RGB triples of full white, uploaded whenever renderable.environment is null.
         */
        private static final float[] ones = {1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f};
        /**
         * Static, so it is shared by every IOACubemap; it only holds the current renderable's
         * world translation during one set call.
         */
        private static final Vector3 tmpV1 = new Vector3();
        /**
         * Index of the first directional light added to the cubemap; lights at lower indices are
         * not added here.
         */
        public final int dirLightsOffset;
        /**
         * Index of the first point light added to the cubemap; lights at lower indices are not
         * added here.
         */
        public final int pointLightsOffset;
        /**
         * Reused across calls. It is overwritten only when an AmbientLight attribute is present,
         * and the light loops add onto whatever it currently holds.
         */
        private final com.badlogic.gdx.graphics.g3d.environment.AmbientCubemap cacheAmbientCubemap = new IOAmbientCubemap();

        public IOACubemap(final int dirLightsOffset, final int pointLightsOffset) {
            this.dirLightsOffset = dirLightsOffset;
            this.pointLightsOffset = pointLightsOffset;
        }

        @Override
        public void set(final com.badlogic.gdx.graphics.g3d.shaders.BaseShader shader, final int inputID, final Renderable renderable,
                        final com.badlogic.gdx.graphics.g3d.Attributes attributes) {
            // With renderable.environment null, white is uploaded and the light attributes are not read at
            // all.
            if (renderable.environment == null) {
                shader.program.setUniform3fv(shader.loc(inputID), ones, 0, ones.length);
                return;
            }
            // Point lights below are weighted by their direction and distance from this position.
            renderable.worldTransform.getTranslation(tmpV1);

            // The ambient color resets all six faces through IOAmbientCubemap.set before any light
            // is added.
            if (attributes.has(com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute.AmbientLight)) {
                cacheAmbientCubemap.set(((com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute) attributes
                        .get(com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute.AmbientLight)).color);
            }
            if (attributes.has(com.badlogic.gdx.graphics.g3d.attributes.DirectionalLightsAttribute.Type)) {
                final com.badlogic.gdx.utils.Array lights = ((com.badlogic.gdx.graphics.g3d.attributes.DirectionalLightsAttribute) attributes
                        .get(com.badlogic.gdx.graphics.g3d.attributes.DirectionalLightsAttribute.Type)).lights;
                // Example: with dirLightsOffset 1 and three directional lights, lights 1 and 2 are
                // added. With an offset at or above lights.size, the loop adds nothing.
                for (int i = dirLightsOffset; i < lights.size; i++) {
                    cacheAmbientCubemap.add(((com.badlogic.gdx.graphics.g3d.environment.DirectionalLight) lights.get(i)).color,
                            ((com.badlogic.gdx.graphics.g3d.environment.DirectionalLight) lights.get(i)).direction);
                }
            }
            if (attributes.has(com.badlogic.gdx.graphics.g3d.attributes.PointLightsAttribute.Type)) {
                final com.badlogic.gdx.utils.Array lights = ((com.badlogic.gdx.graphics.g3d.attributes.PointLightsAttribute) attributes
                        .get(com.badlogic.gdx.graphics.g3d.attributes.PointLightsAttribute.Type)).lights;
                for (int i = pointLightsOffset; i < lights.size; i++) {
                    // Each point light contributes its color scaled by intensity and weighted by
                    // its position relative to tmpV1.
                    cacheAmbientCubemap.add(((com.badlogic.gdx.graphics.g3d.environment.PointLight) lights.get(i)).color,
                            ((com.badlogic.gdx.graphics.g3d.environment.PointLight) lights.get(i)).position, tmpV1,
                            ((com.badlogic.gdx.graphics.g3d.environment.PointLight) lights.get(i)).intensity);
                }
            }
            // Keeps every component within 0 to 1 after the additions, so bright light sums do not
            // exceed full intensity.
            cacheAmbientCubemap.clamp();
            shader.program.setUniform3fv(shader.loc(inputID), cacheAmbientCubemap.data, 0, cacheAmbientCubemap.data.length);
        }
    }
}
