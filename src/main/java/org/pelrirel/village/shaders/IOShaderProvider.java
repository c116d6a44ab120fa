/*
 * Chooses a shader for each renderable. A material with an alpha mask always gets the single
 * BackgroundShader built in the constructor. Otherwise the renderable's suggested shader is used
 * if it accepts the renderable, then the first cached shader that does, and failing those a new
 * one is created, initialised and cached. The default-shader config caps bones and lights, and
 * createShader returns an IODefaultShader on one platform version.
 */
package org.pelrirel.village.shaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g3d.utils.DefaultShaderProvider;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.Shader;

public class IOShaderProvider extends DefaultShaderProvider {

    public static final int MAX_BONES = 25;
    public static final int MAX_DIRECTIONAL_LIGHTS = 1;
    public static final int MAX_POINT_LIGHTS = 0;

    private BackgroundShader backgroundShader;

    public IOShaderProvider() {
        super();
        config.numBones = MAX_BONES;
        config.numPointLights = MAX_POINT_LIGHTS;
        config.numDirectionalLights = MAX_DIRECTIONAL_LIGHTS;

        backgroundShader = new BackgroundShader();
        // init runs at construction, so building the provider reads both shader files through
        // IOVillage and throws if compilation fails.
        backgroundShader.init();
    }

    @Override
    public Shader getShader(Renderable renderable) {
        if (renderable.material.has(AlphaTextureAttribute.ALPHA_TEXTURE)) {
            return backgroundShader;
        }
        Shader suggestedShader = renderable.shader;
        if (suggestedShader != null && suggestedShader.canRender(renderable))
            return suggestedShader;
        for (final Shader shader : shaders) {
            // If one cached shader's canRender throws, the exception is printed and the search
            // continues with the next shader.
            try {
                if (shader.canRender(renderable))
                    return shader;
            } catch(Exception e) {e.printStackTrace();}
        }
        final Shader shader = createShader(renderable);
        shader.init();
        shaders.add(shader);
        return shader;
    }

    @Override
    public Shader createShader(final Renderable renderable) {
        // Android API level 23
        if (Gdx.app.getVersion() == 23) {
            Gdx.app.log("createShader", "IODefaultShader created");
            return new IODefaultShader(renderable, config);
        }
        return super.createShader(renderable);
    }

    @Override
    public void dispose() {
        backgroundShader.dispose();
        super.dispose();
    }
}
