/*
 * Draws masked renderables with a shader program whose source is read from the asset archive. The
 * diffuse texture is bound to unit 1 and the mask to unit 2. init builds the program unless the
 * view type is 101; in that case program stays null and begin, render, end and dispose do nothing.
 * Callers must run init once, then begin, render for each renderable, and end, because the matrix
 * and GL state set in begin are what render relies on.
 */
package org.pelrirel.village.shaders;

import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.Shader;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import org.pelrirel.village.IOVillage;
import org.pelrirel.village.util.ZipFileHandle;

public class BackgroundShader implements Shader {

    /**
     * Null when init returned early for view type 101; every later method checks this before
     * touching GL state.
     */
    private ShaderProgram program;
    private int u_projTrans;
    private int u_worldTrans;
    private int u_texture;
    private int u_mask;

    @Override
    public void init() {
        // no background shader for view type 101
        if (IOVillage.getViewType() == 101) {
            return;
        }
        ZipFileHandle vertexHandle = new ZipFileHandle("village/background_masks/bg_vert.glsl");
        ZipFileHandle fragmentHandle = new ZipFileHandle("village/background_masks/bg_frag.glsl");

        String vertexShader = vertexHandle.readString();
        String fragmentShader = fragmentHandle.readString();
        program = new ShaderProgram(vertexShader, fragmentShader);
        // Failed compilation aborts init with the text of program.getLog() as the message, leaving the
        // uniform locations unset.
        if (!program.isCompiled()) {
            throw new RuntimeException(program.getLog());
        }
        u_projTrans = program.getUniformLocation("u_projViewTrans");
        u_worldTrans = program.getUniformLocation("u_worldTrans");
        u_texture = program.getUniformLocation("u_Texture");
        u_mask = program.getUniformLocation("u_mask");
    }

    @Override
    public void begin(Camera camera, com.badlogic.gdx.graphics.g3d.utils.RenderContext context) {
        if (program == null) {
            return;
        }
        program.begin();
        program.setUniformMatrix(u_projTrans, camera.combined);
        // depth test GL_LEQUAL, cull GL_BACK, blend GL_SRC_ALPHA / GL_ONE_MINUS_SRC_ALPHA
        context.setDepthTest(515, 0f, 1f);
        context.setCullFace(1029);
        context.setBlending(true, 770, 771);
    }

    @Override
    public void render(Renderable renderable) {
        if (program == null) {
            return;
        }

        program.setUniformMatrix(u_worldTrans, renderable.worldTransform);

        // When the material has no diffuse or mask texture, the sampler uniform keeps whatever
        // value it last held in this program.
        if (renderable.material.has(com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute.Diffuse)){
            ((com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute) renderable.material.get(com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute.Diffuse))
                    .textureDescription.texture.bind(1);
            program.setUniformi(u_texture, 1);
        }

        if (renderable.material.has(AlphaTextureAttribute.ALPHA_TEXTURE)) {
            ((com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute) renderable.material.get(AlphaTextureAttribute.ALPHA_TEXTURE))
                    .textureDescription.texture.bind(2);
            program.setUniformi(u_mask, 2);
        }

        // Passing true binds the mesh's vertex attributes to this program for the draw and unbinds
        // them afterwards.
        renderable.meshPart.render(program, true);
    }

    @Override
    public void end() {
        if (program == null) {
            return;
        }
        program.end();
    }

    @Override
    public void dispose() {
        if (program == null) {
            return;
        }
        program.dispose();
    }

    /**
     * Every pair compares as equal, so this shader imposes no ordering among renderables.
     */
    public int compareTo(final Shader other) {
        return 0;
    }

    @Override
    public boolean canRender(final Renderable instance) {
        // Accepts any renderable; IOShaderProvider is what routes only mask-carrying materials
        // here.
        return true;
    }
}
