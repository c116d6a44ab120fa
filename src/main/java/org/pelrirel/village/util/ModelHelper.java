/*
 * Builds simple quad models with one shared ModelBuilder: an alpha-tested plane, a shadow node
 * textured from Assets, and a randomly colored, rotated marker node. The shadow's model and node
 * are cached in static fields until dispose frees them, after which the next getShadow builds them
 * again. getOneOnOnePlane and getTouch build a new model on every call.
 */
package org.pelrirel.village.util;

import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.DepthTestAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;

public class ModelHelper {

    private static final ModelBuilder modelBuilder = new ModelBuilder();

    private static Node shadow;

    private static Model shadowModel;


    /**
     * Each call builds a new Model. The 0.5 alpha test discards fragments whose texture alpha
     * falls below half.
     */
    public static Model getOneOnOnePlane() {
        Material mat3 = new Material();
        mat3.set(new BlendingAttribute());
        mat3.set(new DepthTestAttribute());
        mat3.set(FloatAttribute.createAlphaTest(0.5f));
        // unit square centred on the origin, facing +z; vertex attributes: position | texture coordinates
        return modelBuilder.createRect(-0.5f, -0.5f, 0f, 0.5f, -0.5f, 0f, 0.5f, 0.5f, 0f,
                -0.5f, 0.5f, 0f, 0f, 0f, 1f, mat3, 17L);
    }

    /**
     * The shadow texture must already be loaded in assets, via a loadModels view type that queues
     * it and a finished load; otherwise getModelTexture throws.
     */
    public static Node getShadow(Assets assets) {
        if (shadow == null) {
            Material mat3 = new Material();
            mat3.set(new BlendingAttribute());
            mat3.set(new DepthTestAttribute());
            mat3.set(TextureAttribute.createDiffuse(assets.getModelTexture(Assets.TEXTURE_SHADOW)));
            // vertex attributes: position | texture coordinates
            shadowModel = modelBuilder.createRect(-0.5f, -0.5f, 0f, 0.5f, -0.5f, 0f, 0.5f, 0.5f, 0f,
                    -0.5f, 0.5f, 0f, 0f, 0f, 1f, mat3, 17L);
            shadow = shadowModel.nodes.first();
            // A 3x3 scale, then a -90 degree rotation about X, turns the quad's +z face to +y so
            // it lies flat on the ground. The 0.01 lift keeps it just above the ground.
            shadow.scale.set(3f, 3f, 3f);
            shadow.rotation.set(Vector3.X, -90f);
            shadow.translation.set(0f, 0.01f, 0f);
        }
        return shadow;
    }

    public static Node getTouch(float x, float y, float scaleX, float scaleY) {
        Material mat3 = new Material();
        mat3.set(new DepthTestAttribute());
        mat3.set(com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute.createDiffuse(new Color(MathUtils.random(),
                MathUtils.random(), MathUtils.random(), 1f)));
        // vertex attributes: position only
        Node cont = modelBuilder.createRect(-0.5f, -0.5f, 0f, 0.5f, -0.5f, 0f, 0.5f, 0.5f, 0f,
                -0.5f, 0.5f, 0f, 0f, 0f, 1f, mat3, 1L).nodes.first();
        // Placed at (x, y) in the z=0 plane and stretched by scaleX and scaleY. The 45 degree turn
        // about Z shows an equal-scale square as a diamond.
        cont.translation.set(x, y, 0f);
        cont.scale.set(scaleX, scaleY, 1f);
        cont.rotation.set(Vector3.Z, 45f);
        return cont;
    }


    /**
     * Disposes and drops the cached shadow, so the next getShadow builds it again.
     */
    public static void dispose() {
        if (shadowModel != null) {
            shadowModel.dispose();
            shadowModel = null;
        }
        shadow = null;
    }
}
