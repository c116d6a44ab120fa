package org.pelrirel.village.shaders;

import com.badlogic.gdx.graphics.a.h;
import com.badlogic.gdx.graphics.a.j;
import com.badlogic.gdx.graphics.a_2;
import com.badlogic.gdx.graphics.glutils.o;

import org.pelrirel.village.IOVillage;
import org.pelrirel.village.util.ZipFileHandle;

/**
 * Shader for renderables carrying an AlphaTextureAttribute. Every method does nothing while
 * program is null, which is the case when init returned early for view type 101 or was never
 * called.
 */
public class BackgroundShader implements j {

    private o program;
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
        program = new o(vertexShader, fragmentShader);
        // Failed compilation aborts init with the text of program.a() as the message, leaving the
        // uniform locations unset.
        if (!program.d) {
            throw new RuntimeException(program.a());
        }
        u_projTrans = program.c("u_projViewTrans");
        u_worldTrans = program.c("u_worldTrans");
        u_texture = program.c("u_Texture");
        u_mask = program.c("u_mask");
    }

    @Override
    public void begin(a_2 camera, com.badlogic.gdx.graphics.a.g.j context) {
        if (program == null) {
            return;
        }
        program.b();
        program.a(u_projTrans, camera.f);
        // depth test GL_LEQUAL, cull GL_BACK, blend GL_SRC_ALPHA / GL_ONE_MINUS_SRC_ALPHA
        context.a(515, 0f, 1f);
        context.a(1029);
        context.a(true, 770, 771);
    }

    @Override
    public void render(h renderable) {
        if (program == null) {
            return;
        }

        program.a(u_worldTrans, renderable.a);

        // Diffuse goes to texture unit 1 and the mask to unit 2; each sampler uniform must be
        // given the same unit number its texture was bound to.
        if (renderable.c.c(com.badlogic.gdx.graphics.a.a.j.Diffuse)){
            ((com.badlogic.gdx.graphics.a.a.j) renderable.c.a(com.badlogic.gdx.graphics.a.a.j.Diffuse))
                    .textureDescription.a.a(1);
            program.a(u_texture, 1);
        }

        if (renderable.c.c(AlphaTextureAttribute.ALPHA_TEXTURE)) {
            ((com.badlogic.gdx.graphics.a.a.j) renderable.c.a(AlphaTextureAttribute.ALPHA_TEXTURE))
                    .textureDescription.a.a(2);
            program.a(u_mask, 2);
        }

        renderable.b.a(program, true);
    }

    @Override
    public void end() {
        if (program == null) {
            return;
        }
        o.c();
    }

    @Override
    public void dispose() {
        if (program == null) {
            return;
        }
        program.dispose();
    }

    /**
     * All instances compare equal, so no order is imposed between them.
     */
    public int compareTo(final j other) {
        return 0;
    }

    @Override
    public boolean canRender(final h instance) {
        // Accepts any renderable; IOShaderProvider only hands it ones that carry the alpha texture
        // attribute.
        return true;
    }
}
