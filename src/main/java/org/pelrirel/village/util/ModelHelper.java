package org.pelrirel.village.util;

import com.badlogic.gdx.graphics.a.a.a;
import com.badlogic.gdx.graphics.a.a.d;
import com.badlogic.gdx.graphics.a.a.f;
import com.badlogic.gdx.graphics.a.a.j;
import com.badlogic.gdx.graphics.a.d.c;
import com.badlogic.gdx.graphics.a.d_2;
import com.badlogic.gdx.graphics.a.e_2;
import com.badlogic.gdx.graphics.a.g.i;
import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;

public class ModelHelper {

    /**
     * Shared builder for every model made in this class.
     */
    private static final i modelBuilder = new i();

    private static c shadow;


    public static e_2 getOneOnOnePlane() {
        d_2 mat3 = new d_2();
        mat3.a(new a('\0'));
        mat3.a(new d());
        mat3.a(f.a());
        // vertex attributes: position | texture coordinates
        return modelBuilder.a(mat3, 17L);
    }

    /**
     * Built once and cached until dispose(); the shadow texture must already be loaded in assets.
     */
    public static c getShadow(Assets assets) {
        if (shadow == null) {
            d_2 mat3 = new d_2();
            mat3.a(new a('\0'));
            mat3.a(new d());
            mat3.a(j.createDiffuse(assets.getModelTexture(Assets.TEXTURE_SHADOW)));
            // vertex attributes: position | texture coordinates
            shadow = modelBuilder.a(mat3, 17L).b_3.c();
            // The transform is set only on first creation; all callers share and can change this
            // one instance.
            shadow.f.set(3f, 3f, 3f);
            shadow.e.set(Vector3.X, -90f);
            shadow.d.set(0f, 0.01f, 0f);
        }
        return shadow;
    }

    /**
     * Builds a new instance with a random opaque colour on each call; nothing here caches it.
     */
    public static c getTouch(float x, float y, float scaleX, float scaleY) {
        d_2 mat3 = new d_2();
        mat3.a(new d());
        mat3.a(com.badlogic.gdx.graphics.a.a.b.a(new b(MathUtils.random(),
                MathUtils.random(), MathUtils.random(), 1f)));
        // vertex attributes: position only
        c cont = modelBuilder.a(mat3, 1L).b_3.c();
        cont.d.set(x, y, 0f);
        cont.f.set(scaleX, scaleY, 1f);
        cont.e.set(Vector3.Z, 45f);
        return cont;
    }


    /**
     * Only drops the cached shadow, so the next getShadow builds it again.
     */
    public static void dispose() {
        shadow = null;
    }
}
